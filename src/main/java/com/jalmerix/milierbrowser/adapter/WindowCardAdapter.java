/*
 * Shows window cards with a thumbnail and title. Touches on a card are read as a tap, a horizontal
 * drag or a vertical drag. The touch listener set in bindItem keeps gesture state in adapter
 * fields, not in the holder, so all cards share one set, which ACTION_DOWN resets. Vertical moves
 * go to the holder's moveCard, which repositions the card and sets dismissArmed. On release the
 * card is tapped, dismissed or only reset. The delete button and dismissal both reach the listener
 * through dispatchDismiss; the adapter removes no window itself.
 */
package com.jalmerix.milierbrowser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.model.TitledIcon;

import java.util.List;

/**
 * Dragging a card vertically more than 300 px above its centred position and releasing it calls
 * onCardDismissed, the same callback as the delete button.
 */
public class WindowCardAdapter extends RecyclerView.Adapter {

    /**
     * Reassigned on each inflation, so it is the last inflated card's root; moveCard and
     * resetPosition measure against it.
     */
    private View rootView;

    private List<TitledIcon> windows;

    private float touchStartX = 0.0f;

    private float touchStartY = 0.0f;

    /**
     * Set once the finger moves more than 10 px on either axis. The first axis to pass decides the
     * drag direction for the rest of the gesture.
     */
    private boolean dragStarted = false;

    private boolean verticalDrag = false;

    /**
     * Recomputed on every vertical move, so moving back down inside the 300 px line disarms it.
     */
    private boolean dismissArmed = false;

    private WindowCardListener listener;

    public class WindowCardViewHolder extends RecyclerView.ViewHolder {

        private View contentView;

        private ImageView thumbnailView;

        private TextView titleView;

        private ImageView deleteView;

        private int cardTop = 0;

        private int centerOffset = 0;

        /**
         * Updated on each bind; the listeners read it at event time to report the current
         * position.
         */
        private int position = 0;

        public WindowCardViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.content_image);
            titleView = (TextView) itemView.findViewById(R.id.title_tv);
            contentView = itemView.findViewById(R.id.content_view);
            deleteView = (ImageView) itemView.findViewById(R.id.delete_window_img);
        }

        public void resetPosition() {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentView.getLayoutParams());
            // The centred top margin is half the root height minus half the card height. The
            // copied LayoutParams keep the card's width and height.
            params.setMargins(0, rootView.getHeight() / 2 - contentView.getHeight() / 2, 0, 0);
            contentView.setLayoutParams(params);
        }

        // Moves the card vertically with the finger; dragging far enough up arms the dismissal
        public void moveCard(float x, float y) {
            // This is the lowest allowed top, where the card's bottom meets the root's bottom.
            cardTop = rootView.getHeight() - contentView.getHeight();
            centerOffset = rootView.getHeight() / 2 - contentView.getHeight() / 2;
            // Example: root 1000 and card 400 give a centre of 300 and a limit of 600. Moving up
            // 350 px gives top -50, which is 350 above centre and arms dismissal. Moving down 400
            // px gives 700, which is clipped to 600.
            int top = (int) (y - touchStartY) + centerOffset;
            if (top > cardTop) {
                top = cardTop;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentView.getLayoutParams());
            params.setMargins(0, top, 0, 0);
            contentView.setLayoutParams(params);
            if (top - centerOffset < -300) {
               dismissArmed = true;
            } else {
               dismissArmed = false;
            }
        }
    }

    public interface WindowCardListener {
        void onCardDismissed(int position);

        void onDragDirection(boolean isHorizontal);

        void onCardTapped(int position);
    }

    public WindowCardAdapter(List<TitledIcon> windows, WindowCardListener listener) {
        this.windows = windows;
        // Every gesture calls the listener without a null check, so it must not be null.
        this.listener = listener;
    }

    private void dispatchDismiss(int position) {
        listener.onCardDismissed(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public WindowCardViewHolder inflateHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_window_card, parent, false);
        return new WindowCardViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((WindowCardViewHolder) holder, position);
    }

    public void bindItem(final WindowCardViewHolder holder, final int position) {
        holder.thumbnailView.setImageBitmap(windows.get(position).icon);
        holder.titleView.setText(windows.get(position).title);
        holder.position = position;
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchDismiss(holder.position);
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking removes the pointer index bits; other pointer actions match no case.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        dragStarted = false;
                        verticalDrag = false;
                        dismissArmed = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!dragStarted) {
                            // Horizontal is tested first, so a move past 10 px on both axes counts
                            // as horizontal. A horizontal drag only notifies the listener; the
                            // card does not move.
                            if (Math.abs(event.getX() - touchStartX) > 10) {
                                dragStarted = true;
                                listener.onDragDirection(true);
                                verticalDrag = false;
                            } else if (Math.abs(event.getY() - touchStartY) > 10) {
                                dragStarted = true;
                                listener.onDragDirection(false);
                                verticalDrag = true;
                            }
                        }
                        if (verticalDrag) {
                            holder.moveCard(0.0f, event.getY());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release with no drag counts as a tap and goes to onCardTapped.
                        if (!dragStarted) {
                            listener.onCardTapped(holder.position);
                        }
                        if (dismissArmed) {
                            dispatchDismiss(holder.position);
                        }
                        // A cancel, when a parent takes the gesture, joins here: no tap and no
                        // dismissal, only the reset.
                    case MotionEvent.ACTION_CANCEL:
                        dragStarted = false;
                        verticalDrag = false;
                        holder.resetPosition();
                        break;
                }
                // Every event is consumed, so the item view's own click handling never runs.
                return true;
            }
        });
    }

    public void setWindows(List<TitledIcon> windows) {
        this.windows = windows;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return windows.size();
    }
}
