/*
 * Runs the search bar: an autocomplete field fed by a suggestions adapter, a quick-type panel that
 * inserts text or drags the cursor, a selection bar that steps the cursor, and a search button.
 * onCreateView wires every listener and pre-fills the field from the current tab. It asks for the
 * soft keyboard 100 ms later and watches layout changes on the activity's content view to infer
 * keyboard visibility. Searches go to the hosting UIController. The flags hasText, selectionMode
 * and searchPending are shared between the listeners.
 */
package com.jalmerix.milierbrowser.view.fragment;

import acr.browser.lightning.activity.TabsManager;
import acr.browser.lightning.controller.UIController;
import acr.browser.lightning.search.SuggestionsAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.util.DensityUtils;
import com.jalmerix.milierbrowser.view.componet.QuickTypeView;
import com.jalmerix.milierbrowser.view.componet.TextSelecterBar;

import java.util.Timer;
import java.util.TimerTask;

public class SearchbarFragment extends Fragment {
    private final static int sdkVersion = Build.VERSION.SDK_INT;

    @Bind(R.id.search_view)
    AutoCompleteTextView mSearch;

    @Bind(R.id.quick_type_view)
    QuickTypeView quickTypeView;

    @Bind(R.id.text_select_bar)
    TextSelecterBar textSelecterBar;

    @Bind(R.id.search_btn)
    TextView searchBtn;

    private SuggestionsAdapter suggestionAdapter;

    /**
     * Set by the text watcher; onSelectModeChanged enters selection mode only while the field is
     * non-empty.
     */
    private boolean hasText = false;
    /**
     * When true, onStep extends the selection from its start instead of moving a bare cursor.
     */
    private boolean selectionMode = false;
    /**
     * Blocks repeat searches until onCreateView runs again. The key listener reacts to every event
     * carrying KEYCODE_ENTER, down and up alike, and this flag makes the second call return early.
     */
    private boolean searchPending = false;

    UIController browserActivity;
    TabsManager tabsManager;
    /**
     * Both belong to one created view and are released in onDestroyView: the layout listener sits
     * on the activity's content view, which outlives this fragment's view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private Timer keyboardTimer;

    public SearchbarFragment() {
    }

    /**
     * Moves the suggestion drop-down down a little on API 23 and below.
     */
    private void adjustDropDownOffset() {
        if (sdkVersion <= Build.VERSION_CODES.M) {

            mSearch.setDropDownVerticalOffset(DensityUtils.dip2px(getContext(), 8.0F));
        }
    }

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performSearch();
        }
    };

    private void setupSuggestions(final AutoCompleteTextView searchView) {
        suggestionAdapter = new SuggestionsAdapter(getActivity(), false, false);
        // Suggestions appear after one typed character.
        searchView.setThreshold(1);
        searchView.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Prefers the row's url text. A missing url, or one starting with the suggestion
                // label, falls back to the row's title, so suggestion rows search for their title.
                String url = null;
                if (((TextView) view.findViewById(R.id.url)).getText() != null) {
                    url = ((TextView) view.findViewById(R.id.url)).getText().toString();
                }
                if (url == null || url.startsWith(getString(R.string.suggestion))) {
                    if (((TextView) view.findViewById(R.id.title)).getText() != null) {
                        url = ((TextView) view.findViewById(R.id.title)).getText().toString();
                    }
                }
                // Nothing happens when neither text is available. Otherwise the field shows the
                // chosen value, the keyboard hides and the activity searches it.
                if (url != null) {
                    searchView.setText(url);
                    setKeyboardVisible(false);
                    browserActivity.search(url);
                }
            }
        });
        searchView.setSelectAllOnFocus(true);

        searchView.setAdapter(suggestionAdapter);
    }

    private void setKeyboardVisible(boolean visible) {
        if (visible) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(mSearch, 0);
        } else {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
        }
    }

    private QuickTypeView.InputListener quickTypeListener = new QuickTypeView.InputListener() {
        @Override
        public void onDragPositionChanged(float position) {
            // -1 from the quick-type panel ends a drag: the panel returns and the selection bar is
            // hidden and reset. Any other value is forwarded as the drag position.
            if (position == -1) {
                // reset coursor
                quickTypeView.setVisibility(View.VISIBLE);
                textSelecterBar.setVisibility(View.GONE);
                textSelecterBar.reset();
            } else {
                textSelecterBar.onPositionChanged(position);
            }
        }

        @Override
        public void onTextSelected(String text) {
            String oldText = mSearch.getText().toString();
            int selectionStart = mSearch.getSelectionStart();
            // Inserts at the selection start without removing any selected range, then puts the
            // cursor after the insert. For example, "abc" with start 1 and text "x" gives "axbc"
            // with the cursor at 2.
            String newText = oldText.substring(0, selectionStart) + text
                    + oldText.substring(selectionStart);
            mSearch.setText(newText);
            mSearch.setSelection(selectionStart + text.length());
        }

        @Override
        public void onSelectModeChanged(boolean selectionMode) {
            // Ignored on an empty field, so selectionMode keeps its previous value there.
            // Otherwise the panel is swapped for the selection bar and the new mode is stored.
            if (hasText) {
                quickTypeView.setVisibility(View.GONE);
                textSelecterBar.start();
                textSelecterBar.setVisibility(View.VISIBLE);
                SearchbarFragment.this.selectionMode = selectionMode;
            }
        }
    };

    private TextSelecterBar.ControlListener textSelectListener = new TextSelecterBar.ControlListener() {
        @Override
        public void onStep(int step) {
            // Moves from the selection end and clamps to 0..length. For example, end 3 and step -5
            // give -2, clamped to 0; with length 4, end 3 and step 5 give 8, clamped to 4.
            int newPosition = mSearch.getSelectionEnd() + step;
            newPosition = newPosition < 0 ? 0 : newPosition;
            newPosition = newPosition > mSearch.length() ? mSearch.length() : newPosition;
            // reset cursor
            if (!selectionMode) {
                // Outside selection mode the selection collapses to a cursor at the new position.
                // In selection mode the start stays put and only the end moves.
                mSearch.setSelection(newPosition);
            } else {
                mSearch.setSelection(mSearch.getSelectionStart(), newPosition);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Keeps hasText and the quick-type status in step with the field after every edit,
            // passing 0 for an empty field and 1 otherwise.
            if (TextUtils.isEmpty(editable.toString())) {
                hasText = false;
                quickTypeView.setStatus(0);
            } else {
                hasText = true;
                quickTypeView.setStatus(1);
            }
        }
    };

    private KeyboardVisibilityListener keyboardListener = new KeyboardVisibilityListener() {
        @Override
        public void onKeyboardVisibilityChanged(boolean visible) {
            if (visible) {
                // back to suggestion model
                textSelecterBar.setVisibility(View.GONE);
                quickTypeView.setVisibility(View.VISIBLE);
            } else {
                // When the keyboard hides, both panels go away; when it shows, only the quick-type
                // panel returns. The adapter is refreshed either way.
                textSelecterBar.setVisibility(View.GONE);
                quickTypeView.setVisibility(View.GONE);
            }
            suggestionAdapter.notifyDataSetChanged();
        }
    };

    private void performSearch() {
        // Only the first non-empty search per created view goes through. An empty field neither
        // searches nor sets the flag, so a later attempt can still proceed.
        if (searchPending) {
            return;
        }
        if (!TextUtils.isEmpty(mSearch.getText().toString())) {
            searchPending = true;

            setKeyboardVisible(false);
            browserActivity.search(mSearch.getText().toString());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchbar, null);
        ButterKnife.bind(this, view);
        // Fields outlive the view while the fragment instance lives, so the lock left by a search
        // in an earlier view is cleared here.
        searchPending = false;
        browserActivity = (UIController) getActivity();
        tabsManager = browserActivity.getTabModel();

        setupSuggestions(mSearch);
        mSearch.addTextChangedListener(textWatcher);
        quickTypeView.setInputListener(quickTypeListener);
        textSelecterBar.setControlListener(textSelectListener);

        mSearch.requestFocus();

        adjustDropDownOffset();

        // Unless the tab shows the bundled index page, the field is pre-filled with the current
        // URL and fully selected, so typing replaces it; on that page the field starts empty.
        if (!"file:///android_asset/html/index.html".equals(tabsManager.getCurrentTab().getUrl())) {
            mSearch.setText(tabsManager.getCurrentTab().getUrl());
            mSearch.setSelection(0, mSearch.getText().toString().length());
            quickTypeView.setVisibility(View.VISIBLE);
        }

        // A new timer per created view; onDestroyView cancels it so a pending keyboard request
        // does not fire after the view is gone.
        keyboardTimer = new Timer();
        // The keyboard is asked for 100 ms later, not right after requestFocus, on the main thread.
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mSearch.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have gone between the tick and this post.
                        if (isAdded()) {
                            setKeyboardVisible(true);
                        }
                    }
                });
            }
        }, 100);

        searchBtn.setOnClickListener(searchClickListener);

        addKeyboardListener(keyboardListener);

        mSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int code, KeyEvent keyEvent) {
                boolean handled = false;

                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_ENTER:
                        performSearch();
                        handled = true;
                        break;
                }

                return handled;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having run, since keyboardTimer is assigned only there.
        keyboardTimer.cancel();
        ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0)
                .getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean keyboardVisible);
    }

    /**
     * Registers one layout listener on the first child of the activity's content frame and stores
     * it in keyboardLayoutListener so onDestroyView can remove it. The listener reports only
     * changes in the inferred keyboard state.
     */
    public final void addKeyboardListener(final KeyboardVisibilityListener listener) {
        final View contentView = ((ViewGroup) getActivity().findViewById(android.R.id.content))
                .getChildAt(0);
        keyboardLayoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private final Rect visibleFrame = new Rect();
                    private boolean keyboardVisible;
                    // 100 dp, plus 48 dp from Lollipop on. It is converted to pixels on each
                    // layout; for example, 148 dp at density 2.0 becomes 296 px.
                    private final int dpThreshold = 100
                            + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);

                    @Override
                    public void onGlobalLayout() {
                        int threshold =
                                (int) TypedValue
                                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpThreshold,
                                                contentView.getResources().getDisplayMetrics());
                        contentView.getWindowVisibleDisplayFrame(visibleFrame);

                        // Height hidden from the window is the root height minus the visible frame
                        // height. For example, a 1920 px root with a visible frame from 0 to 1000
                        // gives 920, which is at least 296, so the keyboard counts as shown.
                        int heightDiff = contentView.getRootView().getHeight()
                                - (visibleFrame.bottom - visibleFrame.top);
                        boolean visible = heightDiff >= threshold;
                        // keyboardVisible starts false, so a first layout with the keyboard hidden
                        // reports nothing; only flips reach the listener.
                        if (visible == keyboardVisible) {
                            Log.d("Keyboard state", "Ignoring global layout change...");
                        } else {
                            keyboardVisible = visible;
                            listener.onKeyboardVisibilityChanged(visible);
                        }
                    }
                };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }
}
