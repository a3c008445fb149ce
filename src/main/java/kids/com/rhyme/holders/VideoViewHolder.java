/*
 * Binds one video or story card: it sizes the card from the screen, shows the video title and
 * loads a YouTube thumbnail through Glide. When the card or its play button is tapped, it starts a
 * shake animation on the item. The callback passed with that animation then opens either the video
 * screen or the story screen. Both click paths read fields that fill sets, so a tap acts on the
 * values from the most recent fill.
 */
package kids.com.rhyme.holders;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Utils;

import org.json.JSONObject;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    private ImageView thumbnail;
    private TextView videoName;
    private Button button;
    private CardView cardView;
    private String thumbUrl,videoId,catUrl,name,description;
    String tag,resolution;
    /**
     * Read once, when the holder is created, and reused by every fill.
     */
    private int screenWidth = Util.getScreenWidth() , screenHeight = Util.getScreenHeight();
    private boolean bottom;

    public VideoViewHolder(View itemView) {
        super(itemView);
        thumbnail =(ImageView)itemView.findViewById(R.id.btnYoutube_player);
        videoName = (TextView) itemView.findViewById(R.id.video_name);
        cardView = (CardView)itemView.findViewById(R.id.video_layout);
    }

    public void fill(JSONObject ob, String datagiven, final int pos){

        bottom = ob.optBoolean("bottom",false);
        button = (Button)itemView.findViewById(R.id.play_img);

        // A bottom card is one fifth of the screen wide and keeps its height; for a width of 1080
        // that is 216. Any other card is 1080/2-50 = 490 wide and, for a height of 1920, 1920/6 =
        // 320 tall.
        if (bottom) {
            cardView.getLayoutParams().width = screenWidth/5;
        }else{
            cardView.getLayoutParams().width = screenWidth/2-50;
            cardView.getLayoutParams().height = screenHeight/6;
        }
        tag = ob.optString("tag","Video");
        name = ob.optString("name","Video");
        description = ob.optString("des","Video");
        resolution = ob.optString("res",null);
        videoName.setText(name);
        videoId = ob.optString("videoId",null);
        if (videoId != null) {
            // Builds the thumbnail address from the video id. thumbnail(0.05f) makes Glide show a
            // copy at 5% size first.
            String newUrl = "https://i.ytimg.com/vi/" + videoId + "/mqdefault.jpg";
            Glide.with(ActivitySwitchHelper.getContext())
                    .load(newUrl)
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .thumbnail(0.05f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(thumbnail);
        }
        // The story check here is the same one performClickVideo uses to choose the story screen.
        if (tag.contains("story")){
            button.setVisibility(View.GONE);
            if (videoId==null){
                Glide.with(ActivitySwitchHelper.getContext())
                        .load(R.drawable.story)
                        .thumbnail(0.05f)
                        .into(thumbnail);
            }
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            videoName.setText(name);
            videoName.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            params.setMargins(10,10,10,10);
            // Setting new layout params replaces the sizes set above. The card then fills the
            // screen width and one third of the height, for example 1920/3 = 640.
            cardView.setLayoutParams(params);
            cardView.getLayoutParams().width = screenWidth;
            cardView.getLayoutParams().height = screenHeight/3;
        } else button.setVisibility(View.VISIBLE);


        // The listeners read the videoId and description fields when tapped, not when they were
        // set up.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               performClickVideo(videoId,pos,description);

            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performClickVideo(videoId,pos,description);
            }
        });

    }

    /**
     * The videoId and description parameters hide the fields of the same names. The callback reads
     * the tag, name and resolution fields instead.
     */
    private void performClickVideo(final String videoId, final int pos, final String description){

        BasicCallBack basicCallBack = new BasicCallBack() {
            @Override
            public void callBack(int code, Object value) {
                if (!tag.contains("story")){
                    ActivitySwitchHelper.openVideoActivity(videoId,name,resolution,pos);
                }else{
                    ActivitySwitchHelper.openStoryActivity(videoId,name,description,pos,resolution);
                }
            }
        };
        Utils.shakeAnimation(itemView,basicCallBack,false);

    }
}
