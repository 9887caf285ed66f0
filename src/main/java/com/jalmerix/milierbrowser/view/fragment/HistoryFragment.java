/*
 * Shows the stored browsing history as a list and lets the user open one entry, delete one, or
 * clear them all. onCreate injects the history database and takes the host context as the UI
 * controller, and onCreateView and the listeners rely on both later. onCreateView binds the views,
 * fills the adapter from the database and wires the clicks: a tap opens the URL, a long press
 * offers a delete action, and the clean icon asks for confirmation before wiping everything. Each
 * deletion is followed by refreshHistory, so the list is read again from the database.
 */
package com.jalmerix.milierbrowser.view.fragment;

import acr.browser.lightning.app.BrowserApp;
import acr.browser.lightning.controller.UIController;
import acr.browser.lightning.database.HistoryDatabase;
import acr.browser.lightning.database.HistoryItem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.adapter.HistoryAdapter;
import com.jalmerix.milierbrowser.view.componet.DeletePopupWindow;
import com.jalmerix.milierbrowser.view.componet.DialogUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 历史记录
 */
public class HistoryFragment extends Fragment implements View.OnClickListener {
    private UIController browserCallback;
    private HistoryAdapter historyAdapter;
    @Inject
    HistoryDatabase historyRepo;
    @Bind(R.id.history_content_rcv)
    RecyclerView historyContentRcv;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.clean_img)
    ImageView cleanImg;
    List<HistoryItem> historyItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before onCreateView, which reads historyRepo.
        BrowserApp.getAppComponent().inject(this);
        // The cast throws ClassCastException if the hosting activity does not implement
        // UIController.
        browserCallback = (UIController) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Binding fills the annotated view fields, so it must come before any of them is used
        // below.
        ButterKnife.bind(this, view);
        historyItems = historyRepo.getHistoryItems();
        historyAdapter = new HistoryAdapter(historyRepo.getHistoryItems());

        historyContentRcv.setAdapter(historyAdapter);
        historyContentRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        backImg.setOnClickListener(this);
        cleanImg.setOnClickListener(this);
        historyAdapter.setListener(new HistoryAdapter.HistoryItemListener() {
            @Override
            public void onItemClick(String url) {
                browserCallback.openUrl(url);
            }

            @Override
            public void onItemLongClick(final String url) {
                // The dialog has a single item; choosing it deletes the entry for this URL through
                // the database and then reloads the list.
                DialogUtils.showListDialog(getActivity(), new DialogUtils.DialogItem(R.string.action_delete) {
                    @Override
                    public void onSelected() {
                        historyRepo.deleteHistoryItem(url);
                        refreshHistory();
                    }
                });
            }
        });
        return view;
    }

    /**
     * Replaces the adapter's items with a fresh read from the database instead of removing rows
     * locally.
     */
    private void refreshHistory() {
        historyAdapter.setItems(historyRepo.getHistoryItems());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_img:
                browserCallback.closeFragment();
                break;
            case R.id.clean_img:
                // The popup reports its answer to deleteListener and is anchored at the bottom
                // centre of the activity's main_view.
                DeletePopupWindow allDeletePopupWindow = new DeletePopupWindow(getActivity(), deleteListener, getString(R.string.tip_for_delete_all_history));
                allDeletePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                // The window is dimmed to 70% opacity while the popup shows, and the dismiss
                // listener below restores full opacity.
                layoutParams.alpha = 0.7f;
                getActivity().getWindow().setAttributes(layoutParams);
                allDeletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                        layoutParams.alpha = 1f;
                        getActivity().getWindow().setAttributes(layoutParams);
                    }
                });
                break;
        }
    }

    private DeletePopupWindow.DeleteCallback deleteListener = new DeletePopupWindow.DeleteCallback() {
        @Override
        public void onConfirm(boolean isDelete) {
            if (isDelete) {
                // History is cleared only on a confirmed answer, and refreshHistory then reloads
                // the list.
                historyRepo.deleteHistory();
                refreshHistory();
            }
        }
    };
}
