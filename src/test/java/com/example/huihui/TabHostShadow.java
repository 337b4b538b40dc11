package com.example.huihui;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.graphics.drawable.Drawable;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host support: replaces Robolectric's own TabHost shadow, which does not start the activities
 * that tabs show, so that the framework's TabHost runs as it does on a phone. The theme's tab
 * indicator layout is framework-internal and not resolved here, so a public one stands in.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {
    @RealObject
    private TabHost realTabHost;

    @Implementation
    protected void setup(LocalActivityManager activityGroup) {
        reflector(TabHostReflector.class, realTabHost).setup(activityGroup);
        // a public framework layout whose view is a TextView with the id title, as the
        // indicator layout has
        ReflectionHelpers.setField(realTabHost, "mTabLayoutId", android.R.layout.preference_category);
    }

    @ForType(TabHost.class)
    interface TabHostReflector {
        @Direct
        void setup(LocalActivityManager activityGroup);
    }

    /**
     * Replaces Robolectric's TabSpec shadow too, for the framework's indicators and contents. The
     * stand-in indicator layout has no icon, so an indicator with an icon shows its label only.
     */
    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
        @RealObject
        private TabHost.TabSpec realSpec;

        @Implementation
        protected TabHost.TabSpec setIndicator(CharSequence label, Drawable icon) {
            return reflector(TabSpecReflector.class, realSpec).setIndicator(label);
        }

        @ForType(TabHost.TabSpec.class)
        interface TabSpecReflector {
            @Direct
            TabHost.TabSpec setIndicator(CharSequence label);
        }
    }

    /** Lets TabActivity use the TabHost of its own layout, as the framework's does. */
    @Implements(TabActivity.class)
    public static class TabActivityShadow extends ShadowActivity {
    }

    /** Lets ActivityGroup answer its current activity from its LocalActivityManager. */
    @Implements(ActivityGroup.class)
    public static class ActivityGroupShadow extends ShadowActivity {
    }

    /**
     * Lets an activity that an ActivityGroup embeds answer its parent, as the framework's does: the parent
     * LocalActivityManager handed it when it started (Robolectric's own shadow answers only one set on it).
     */
    @Implements(Activity.class)
    public static class EmbeddedActivityShadow extends ShadowActivity {
        @RealObject
        private Activity realActivity;

        @Implementation
        @Override
        protected Activity getParent() {
            Activity set = super.getParent();
            return set != null ? set : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
        }
    }
}
