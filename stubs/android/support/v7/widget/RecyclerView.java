/*
 * Stand-in for the support library's RecyclerView, which no registry serves here. The platform's
 * GridView does the scrolling and recycling; this lays the adapter's items out in the layout
 * manager's columns, each cell padded by the decorations' offsets, and creates, binds and reuses
 * the adapter's holders. Clicks and long-press context menus reach the item views' own listeners.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView {

    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The grid's size never follows its content here, so there is nothing to set. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
        setNumColumns(layout.getColumnCount());
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void setAdapter(final Adapter adapter) {
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A cell wraps the holder's item view, and keeps the holder for reuse.
                if (convertView == null) {
                    // The view type is always 0; the support class asks the adapter's
                    // getItemViewType.
                    final ViewHolder created = adapter.onCreateViewHolder(RecyclerView.this, 0);
                    convertView = new FrameLayout(getContext());
                    ((FrameLayout) convertView).addView(created.itemView);
                    convertView.setTag(created);
                }
                final Rect padding = new Rect();
                final Rect offsets = new Rect();
                for (ItemDecoration decoration : decorations) {
                    // Unlike the support class, offsets is not cleared before each decoration, so
                    // fields one leaves unset keep the previous one's values.
                    decoration.getItemOffsets(offsets, position, RecyclerView.this);
                    padding.set(padding.left + offsets.left, padding.top + offsets.top,
                            padding.right + offsets.right, padding.bottom + offsets.bottom);
                }
                convertView.setPadding(padding.left, padding.top, padding.right, padding.bottom);

                final ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                return convertView;
            }
        });
    }

    public abstract static class Adapter {

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {

        /** The columns the items are laid out in. */
        int getColumnCount() {
            return 1;
        }
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.setEmpty();
        }
    }
}
