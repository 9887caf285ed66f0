/*
 * A full-width popup menu for the browser whose six items each forward a tap to one
 * MenuActionListener method and then close the popup. The constructor inflates the layout, binds
 * the item views through ButterKnife, sizes and styles the window, and only then registers the
 * popup as click listener on each item. onClick chooses the callback from the clicked view's id.
 */
package com.jalmerix.milierbrowser.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handarui.toucan.R;

public class JalmerixBrowserPopupWindow extends PopupWindow
	implements View.OnClickListener {
	private View contentView;
	private MenuActionListener listener;

	@Bind(R.id.menu_bookmark) View bookmarkMenu;
	@Bind(R.id.menu_add_bookmark) View addBookmarkMenu;
	@Bind(R.id.menu_history) View historyMenu;
	@Bind(R.id.menu_refresh) View refreshMenu;
	@Bind(R.id.menu_download) View downloadMenu;
	@Bind(R.id.menu_settings) View settingsMenu;

	public JalmerixBrowserPopupWindow(Activity activity, MenuActionListener listener) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
			.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(R.layout.pop_up_window ,null);
		setContentView(contentView);
		// Binding has to happen before the setOnClickListener calls below, since until then the
		// six item fields are null.
		ButterKnife.bind(this, contentView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		// A background drawable is set together with focusability because on older platform
		// versions a popup without one does not close on an outside touch or the back key.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		this.listener = listener;
		bookmarkMenu.setOnClickListener(this);
		addBookmarkMenu.setOnClickListener(this);
		historyMenu.setOnClickListener(this);
		refreshMenu.setOnClickListener(this);
		downloadMenu.setOnClickListener(this);
		settingsMenu.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// With a null listener a tap does nothing and the popup stays open. When a listener is
		// set, dismiss runs after the switch even for an id that matches no case.
		if (this.listener != null) {
			switch (view.getId()) {
				case R.id.menu_bookmark:
					this.listener.onBookmarkClick();
					break;
				case R.id.menu_add_bookmark:
					this.listener.onAddBookmarkClick();
					break;
				case R.id.menu_history:
					this.listener.onHistoryClick();
					break;
				case R.id.menu_refresh:
					this.listener.onRefreshClick();
					break;
				case R.id.menu_download:
					this.listener.onDownloadClick();
					break;
				case R.id.menu_settings:
					this.listener.onSettingsClick();
					break;
			}
			dismiss();
		}
	}


	public interface MenuActionListener {
		void onBookmarkClick();
		void onAddBookmarkClick();
		void onHistoryClick();
		void onRefreshClick();
		void onDownloadClick();
		void onSettingsClick();
	}
}
