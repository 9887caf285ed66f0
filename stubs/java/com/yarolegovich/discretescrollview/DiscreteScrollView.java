// Stand-in for a carousel library (not served by any registry), written from its one caller: a
// RecyclerView that lays its cards out in a row, snaps one card to the centre and reports the
// centred position.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class DiscreteScrollView extends RecyclerView {

    /** Hears which card is centred. */
    public interface OnItemChangedListener {
        void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final LinearLayoutManager layoutManager;
    private boolean scrollable = true;
    private OnItemChangedListener listener;
    private ScaleTransformer transformer;
    private int centredPosition = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return scrollable && super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return scrollable && super.canScrollVertically();
            }
        };
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View card, RecyclerView parent, State state) {
                // half the free room before the first card and after the last lets both reach the centre
                int room = Math.max(0, (parent.getWidth() - card.getLayoutParams().width) / 2);
                int position = parent.getChildAdapterPosition(card);
                outRect.set(position == 0 ? room : 0, 0, position == state.getItemCount() - 1 ? room : 0, 0);
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    reportCentred(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation == DSVOrientation.HORIZONTAL
                ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.listener = listener;
    }

    /** Kept for the caller; the snap animation of the support library times itself. */
    public void setItemTransitionTimeMillis(int millis) {
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
    }

    /** Lets the cards scroll, or holds them while a card is dragged the other way. */
    public void setScrollState(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /** Reports the centred card once the next layout is done, even when it has not changed. */
    public void reportCurrentItem() {
        post(new Runnable() {
            @Override
            public void run() {
                reportCentred(true);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransformer();
    }

    private void applyTransformer() {
        if (transformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            transformer.transformItem(card, offsetFromCentre(card) / Math.max(1, card.getWidth()));
        }
    }

    /** How far the card's middle is right of the carousel's middle, in pixels. */
    private float offsetFromCentre(View card) {
        return card.getLeft() + card.getWidth() / 2f - getWidth() / 2f;
    }

    /** The card nearest the centre, whether or not the cards may scroll now. */
    private View centredCard() {
        View centred = null;
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            if (centred == null || Math.abs(offsetFromCentre(card)) < Math.abs(offsetFromCentre(centred))) {
                centred = card;
            }
        }
        return centred;
    }

    private void reportCentred(boolean always) {
        View centred = centredCard();
        int position = centred == null ? NO_POSITION : getChildAdapterPosition(centred);
        if (position != NO_POSITION && listener != null && (always || position != centredPosition)) {
            listener.onCurrentItemChanged(getChildViewHolder(centred), position);
        }
        centredPosition = position;
    }
}
