/*
 * Adapter for the slider. Each page is one full-size, centre-cropped ImageView built in code and
 * bound to an item's image URL and caption. A click reports the holder's current adapter position
 * to the listener set through setOnItemClickListener; while no listener is set, clicks do nothing.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<SliderItem> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SliderAdapter(List<SliderItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(image) {
        };
        image.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read at click time, so it still matches after items shift;
                // during a layout change it can be NO_POSITION (-1).
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        // Clears a recycled page so it does not show the last item's picture while the new one
        // loads.
        image.setImageDrawable(null);
        // The caption becomes the content description, which screen readers announce.
        image.setContentDescription(items.get(position).caption);
        CommonUtils.loadImage(image, items.get(position).image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
