/*
 * Holds a serializable option made of a code, a display name and a numeric id; two options count
 * as equal when their codes match.
 */
package com.elreria.android.hey.view.multichosen.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ChosenOption implements Serializable {
	private static final long serialVersionUID = 7711065073278244738L;

	public String code;
	public String name;
	public long id;

	public ChosenOption() {
	}

	public ChosenOption(String code, String name, long id) {
		this.code = code;
		this.name = name;
		this.id = id;

	}
	
	/**
	 * Matches on code only, ignoring case, so ("A", "x", 1) equals ("a", "y", 2). An empty own
	 * code, a null argument or another type falls back to identity.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			ChosenOption os = (ChosenOption) o;
			if (!TextUtils.isEmpty(code)) {
				return getCode().equalsIgnoreCase(os.getCode());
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
}
