/*
 * Handles long presses on the owner's photo grid. Position 0 does nothing, positions 1 and 2 only
 * show a refusal toast, and any later position is stored on the fragment before its delete menu
 * opens.
 */
package com.elreria.android.hey.ui.profile;

import android.view.View;
import android.widget.AdapterView;

import com.elreria.android.hey.util.ToastUtil;

class PhotoLongClickListener implements AdapterView.OnItemLongClickListener {

	final ProfilePhotoFragment owner;

	PhotoLongClickListener(ProfilePhotoFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {
		if (pos != 0) {
			if (pos == 1) {
				ToastUtil.showToast("呃，放过自己的头像吧!");
				return true;
			} else if (pos == 2) {
				ToastUtil.showToast("不能删除您的封面图片!");
				return true;
			} else {
				owner.selectedIndex = pos;
				owner.showPhotoMenu();
				return true;
			}
		}
		return true;
	}
}
