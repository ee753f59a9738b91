/*
 * Runs a three-page onboarding pager with a dot indicator, a skip button and a next/done button.
 * Leaving the intro records in Preferences that it has been seen. onCreate checks the
 * "key_is_introduced" flag first and, when it is set, forwards to MainActivity without inflating
 * any layout. Otherwise the pages are built and bound to ViewPager2 and the indicator. A page
 * callback then switches the button between next and done. Both skip and done end in startMain.
 */
package com.fenvelio.remindmeatlocation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.adapter.IntroScreenAdapter;
import com.fenvelio.remindmeatlocation.listener.OnItemClickListener;
import com.fenvelio.remindmeatlocation.model.IntroModel;
import com.fenvelio.remindmeatlocation.utils.Preferences;

import java.util.ArrayList;

public class IntroActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = IntroActivity.class.getSimpleName();

    private ViewPager2 viewPager2Intro;
    private WormDotsIndicator worm_dots_indicator;

    private TextView tv_skip, tv_next_done;

    /**
     * The page count comes from this list, so it must be filled before the adapter and the page
     * callback read its size.
     */
    private ArrayList<IntroModel> al_introModels = new ArrayList<>();
    private IntroScreenAdapter introScreenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the intro was seen, a launch goes straight to the main screen.
        if (Preferences.getBoolean("key_is_introduced")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_intro);

        findViews();
        initViews();
        setListeners();
    }

    @Override
    public void findViews() {
        viewPager2Intro = findViewById(R.id.viewPager2Intro);
        worm_dots_indicator = findViewById(R.id.worm_dots_indicator);
        tv_skip = findViewById(R.id.tv_skip);
        tv_next_done = findViewById(R.id.tv_next_done);
    }

    @Override
    public void initViews() {
        buildIntroData();
        introScreenAdapter = new IntroScreenAdapter(al_introModels, this, new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {

            }

            @Override
            public void onItemLongClick(@NonNull View view, int position) {

            }

            @Override
            public void onItemEditClick(@NonNull View view, int position) {

            }

            @Override
            public void onItemFavoriteClick(View view, int position) {
            }
        });

        viewPager2Intro.setAdapter(introScreenAdapter);
        // The indicator is attached after the adapter is set, so it can take its dot count from
        // the pager.
        worm_dots_indicator.setViewPager2(viewPager2Intro);
    }

    @Override
    public void setListeners() {
        tv_skip.setOnClickListener(this);
        tv_next_done.setOnClickListener(this);

        viewPager2Intro.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // With three pages, positions 0 and 1 show next and a visible skip. Position 2
                // shows done and makes skip INVISIBLE, which keeps its space in the layout.
                if (position < al_introModels.size() - 1) {
                    tv_next_done.setText(getResources().getString(R.string.next));
                    tv_skip.setVisibility(View.VISIBLE);
                } else {
                    tv_next_done.setText(getResources().getString(R.string.done));
                    tv_skip.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    // One empty model per intro page
    private void buildIntroData() {
        // Three iterations give pages at positions 0 to 2.
        for (int i = 0; i < 3; i++) {
            al_introModels.add(new IntroModel());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                startMain();
                break;

            case R.id.tv_next_done:
                try {
                    // The action is chosen by the button's current text, which onPageSelected
                    // keeps in step with the page. Next moves forward exactly one page.
                    if (tv_next_done.getText().toString().equalsIgnoreCase(getString(R.string.next))) {
                        viewPager2Intro.setCurrentItem(viewPager2Intro.getCurrentItem() + 1);

                    } else if (tv_next_done.getText().toString().equalsIgnoreCase(getString(R.string.done))) {
                        startMain();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void startMain() {
        // The flag is written before MainActivity starts, so any later launch of this screen skips
        // straight past the intro.
        Preferences.setBoolean("key_is_introduced", true);
        startActivity(new Intent(IntroActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }
}
