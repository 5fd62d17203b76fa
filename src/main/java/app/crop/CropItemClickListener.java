/*
 * Forwards a view click to the item click listener registered on the CropRecyclerViewAdapter,
 * passing the position fixed when this listener was created.
 */
package app.crop;

import android.view.View;

import com.lantavik.front_end.crop.CropRecyclerViewAdapter;

@SuppressWarnings({"unused"})
public class CropItemClickListener implements View.OnClickListener {

  public final int position;
  public final CropRecyclerViewAdapter adapter;

  public CropItemClickListener(CropRecyclerViewAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // With no listener registered, the click is ignored.
    if (CropRecyclerViewAdapter.getItemClickListener(adapter) != null) {
      CropRecyclerViewAdapter.getItemClickListener(adapter).onItemClick(v, position);
    }
  }
}
