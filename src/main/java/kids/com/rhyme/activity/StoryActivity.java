/*
 * Shows the two string extras that openStoryActivity puts on its intent in the title and text
 * views of its layout.
 */
package kids.com.rhyme.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import kids.com.naniteremorni.R;

/**
 * One story: its title ("name") and its text ("des").
 */
public class StoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        ((TextView) findViewById(R.id.story_title)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.story_text)).setText(getIntent().getStringExtra("des"));
    }
}
