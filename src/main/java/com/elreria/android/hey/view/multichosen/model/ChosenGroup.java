/*
 * Holds a serializable group made of a code, a name, an optional parent option and a list of child
 * options; two groups count as equal when their names match.
 */
package com.elreria.android.hey.view.multichosen.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ChosenGroup implements Serializable {
	private static final long serialVersionUID = 2711707534378902437L;

	public String code;
	public String name;
	public ChosenOption parent;
	public List<ChosenOption> children;
	
	/**
	 * Matches on name, ignoring case, when this name is non-empty, so "Food" equals "food". An
	 * empty own name falls back to identity, and so does another type, where the cast throws and
	 * is caught. A null argument does too, since getName on null throws.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			ChosenGroup os = (ChosenGroup) o;
			if (!TextUtils.isEmpty(name)) {
				return getName().equalsIgnoreCase(os.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public ChosenOption getParent() {
		return parent;
	}
	
	public void setParent(ChosenOption parent) {
		this.parent = parent;
	}
	
	public List<ChosenOption> getChildren() {
		return children;
	}
	
	public void setChildren(List<ChosenOption> children) {
		this.children = children;
	}
}
