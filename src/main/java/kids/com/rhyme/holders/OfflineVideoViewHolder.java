/*
 * Binds one offline video tile: the picture comes from VideoViewActivity.images at the row
 * position, and a tap starts VideoViewActivity with that position.
 */
package kids.com.rhyme.holders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.VideoViewActivity;

import org.json.JSONObject;

public class OfflineVideoViewHolder extends RecyclerView.ViewHolder {

  private ImageView imageView;

    public OfflineVideoViewHolder(View itemView) {
        super(itemView);

        imageView  = (ImageView) itemView.findViewById(R.id.header);
    }


    public void fill(JSONObject jsonObject, final int pos) {

        // pos must be a valid index into VideoViewActivity.images; the JSON entry is not read.
        Glide.with(ActivitySwitchHelper.context).load(VideoViewActivity.images[pos]).into(imageView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(pos);
            }
        });
    }

    private  void openVideo(int pos) {
        Intent intent = new Intent(ActivitySwitchHelper.context, VideoViewActivity.class);
        // The receiving activity gets the position under the "pos" extra.
        intent.putExtra("pos", pos);
        ActivitySwitchHelper.context.startActivity(intent);
    }

}
