/*
 * Shows two pages, the effect page at index 0 and the color page at index 1, in a ViewPager, and
 * keeps a segmented button group in step with it both ways. Swiping checks the matching button,
 * and checking a button moves the pager. The screen closes on either back button, or when a
 * Bluetooth disconnection message arrives over EventBus. Registration in onCreate is paired with
 * unregistration in onDestroy, so messages are only taken while the activity exists.
 */
package com.jalbebex.jbsmartpro;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneActivity extends BaseActivity {

    @BindView(R.id.scene_segmented)
    SegmentedGroup sceneSegmented;
    @BindView(R.id.scene_vPager)
    ViewPager sceneVPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene);
        // Must run before the listeners below, since sceneSegmented and sceneVPager stay null
        // until ButterKnife binds them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);


        // The list order fixes the page indices that both listeners below assume: 0 for effects, 1
        // for colors.
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new SceneEffectFragment());
        list.add(new SceneColorFragment());

        final FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getFragmentManager(), sceneVPager, list, null);
        sceneVPager.setAdapter(adapter);
        adapter.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageSelected(int i) {

                // Checking a button here also fires the group's listener below, which asks the
                // pager for the page it already shows.
                if (i == 0) {
                    sceneSegmented.check(R.id.effect_Button);
                } else {
                    sceneSegmented.check(R.id.color_Button);
                }

            }
        });

        sceneSegmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                // Any id other than the effect button goes to page 1, including -1 if the group's
                // check is cleared.
                if (i == R.id.effect_Button) {

                    sceneVPager.setCurrentItem(0);

                } else {

                    sceneVPager.setCurrentItem(1);

                }

            }
        });
    }


    @OnClick({R.id.scene_back_Button_Image, R.id.scene_back_Button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scene_back_Button_Image:
            case R.id.scene_back_Button:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the bus no longer holds this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, so finish() runs there. A disconnection closes this screen,
     * and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BusMessage busMessage) {

        if (busMessage.getMessageCode() == BusMessage.BluetoothDisConnection) finish();


    }
}
