/*
 * Shows the browser's open windows as a horizontally snapping carousel in which cards away from
 * the centre shrink to 0.8 scale, and relays card events to a WindowActionCallback. The
 * constructor inflates the layout into this view, binds scrollView and attaches the adapter
 * defined inline. updateWindows replaces the list and jumps to the current window. Every
 * current-item change goes to onWindowsScrolled with the position and the list size, so
 * setActionCallback has to be called before the carousel first reports an item.
 */
package com.jalmerix.milierbrowser.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.adapter.WindowCardAdapter;
import com.jalmerix.milierbrowser.model.TitledIcon;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal carousel of window cards. Taps, dismissals and page changes are passed to the
 * WindowActionCallback.
 */
public class MultiWindowView extends LinearLayout
	implements DiscreteScrollView.OnItemChangedListener {

	private View contentView;
	private WindowActionCallback actionCallback;

	@Bind(R.id.scroll_view) DiscreteScrollView scrollView;

	/**
	 * Starts empty and is replaced by the caller's list in updateWindows, and onCurrentItemChanged
	 * reads its size as the window count.
	 */
	private List<TitledIcon> windows =
		new ArrayList<>();
	/**
	 * The listener reads actionCallback and scrollView only when a card event fires, so it can be
	 * built in a field initializer before the constructor has bound scrollView.
	 */
	private WindowCardAdapter adapter = new WindowCardAdapter(windows, new WindowCardAdapter.WindowCardListener() {
		@Override
		public void onCardDismissed(int position) {
			if (actionCallback != null) {
				actionCallback.onWindowClosed(position);
			}
		}

		@Override
		public void onDragDirection(boolean isHorizontal) {
			// A horizontal drag on a card scrolls the carousel; a vertical one holds it.
			scrollView.setScrollState(isHorizontal);
		}

		@Override
		public void onCardTapped(int position) {
			if (actionCallback != null) {
				actionCallback.onWindowSelected(position);
			}
		}
	});


	public MultiWindowView(Context context) {
		this(context, null);
	}

	public MultiWindowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		contentView = LayoutInflater.from(context)
			.inflate(R.layout.multi_window_view, this, true);
		ButterKnife.bind(this, contentView);

		scrollView.setOrientation(DSVOrientation.HORIZONTAL);
		scrollView.setOnItemChangedListener(this);
		scrollView.setAdapter(this.adapter);
		scrollView.setItemTransitionTimeMillis(150);
		scrollView.setItemTransformer(new ScaleTransformer.Builder()
			.setMinScale(0.8f)
			.build());
	}

	@Override
	public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int position) {
		actionCallback.onWindowsScrolled(position, windows.size());
	}

	public void updateWindows(List<TitledIcon> windows, int currentWindowPosition) {
		// The field now refers to the caller's list itself, so the reported count follows that
		// list. For example, with 3 windows and a change to position 1, the callback receives
		// onWindowsScrolled(1, 3).
		this.windows = windows;
		this.adapter.setWindows(windows);

		scrollView.scrollToPosition(currentWindowPosition);
		scrollView.reportCurrentItem();
	}

	public void setActionCallback(WindowActionCallback callback) {
		this.actionCallback = callback;
	}


	public interface WindowActionCallback {
		void onWindowSelected(int position);
		void onWindowsScrolled(int position, int windowCount);
		void onWindowClosed(int position);
	}
}
