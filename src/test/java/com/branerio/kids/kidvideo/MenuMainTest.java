package com.branerio.kids.kidvideo;

import android.content.Intent;

import com.branerio.kids.kidvideo.activity.ListenActivity;
import com.branerio.kids.kidvideo.activity.LookActivity;
import com.branerio.kids.kidvideo.activity.MenuMain;
import com.branerio.kids.kidvideo.activity.QuizActivity;
import com.branerio.kids.kidvideo.activity.StartActivity;
import com.branerio.kids.kidvideo.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuMainTest {

    @Test
    public void eachScreenCardStartsItsActivity() {
        MenuMain menu = Robolectric.buildActivity(MenuMain.class).setup().get();
        int[] cards = {R.id.cardViewLearning, R.id.cardViewListen, R.id.cardViewLook, R.id.cardViewQuiz, R.id.cardViewVideo};
        Class<?>[] screens = {StartActivity.class, ListenActivity.class, LookActivity.class, QuizActivity.class, VideoActivity.class};
        for (int i = 0; i < cards.length; i++) {
            menu.findViewById(cards[i]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
