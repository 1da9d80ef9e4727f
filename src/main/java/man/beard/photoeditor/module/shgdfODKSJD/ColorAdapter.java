/*
 * Shows each colour in the list as a plain square swatch. Tapping a swatch applies that colour as
 * a filter on ManMainActivity.stick1. When stick1 is null, the tap does nothing.
 */
package man.beard.photoeditor.module.shgdfODKSJD;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import man.beard.photoeditor.module.ManMainActivity;

/**
 * One swatch a colour; tapping a swatch tints the selected sticker.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {
    /**
     * Holds the caller's list itself, not a copy. Item count and colours are read from it on each
     * call.
     */
    ArrayList<Integer> arrayList;
    Context mContext;

    public ColorAdapter(ArrayList<Integer> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 48dp to pixels. For example, density 2 gives 96 px with 12 px margins, so each
        // swatch takes 120 px.
        int size = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        View view = new View(mContext);
        view.setLayoutParams(params);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each entry is used directly as an ARGB colour int.
        holder.itemView.setBackgroundColor(arrayList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stick1 is read at tap time, so the swatch tints whichever sticker is current
                // then, not the one current at bind time.
                if (ManMainActivity.stick1 != null) {
                    ManMainActivity.stick1.setColor(arrayList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
