/*
 * Robolectric tests that check the app's merged resources and manifest entries: the manifest
 * label, icon, theme and Play services version meta-data; every resource id in the app's and the
 * ads library's R classes; and attribute parsing through the AdsAttrs styleable. All three tests
 * read through the shared Application and Resources fields.
 */
package com.raltarix.truck;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.*;
import android.content.res.*;
import android.view.ContextThemeWrapper;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void starts() throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo("com.raltarix.truck", PackageManager.GET_META_DATA);
        assertEquals("Truck", res.getString(info.labelRes));
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        assertEquals(res.getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void everyIdResolves() throws Exception {
        // The ads library's ids are expected under the app's own package name, since both R
        // classes point into one merged resource table.
        for (Class<?> r : new Class<?>[] {R.class, com.unity3d.ads.R.class}) {
            for (Class<?> type : r.getClasses()) {
                String name = type.getSimpleName();
                // Styleable is skipped because its fields include int arrays, which getInt cannot
                // read.
                for (Field f : name.equals("styleable") ? new Field[0] : type.getFields()) {
                    int id = f.getInt(null);
                    // Dots become underscores on both sides, so a style such as A.B matches its R
                    // field A_B.
                    assertEquals("com_raltarix_truck:" + name + "/" + f.getName(), res.getResourceName(id).replace('.', '_'));
                    // Each string must equal its own field name, except app_name, which must read
                    // Truck.
                    if (name.equals("string")) assertEquals(id == R.string.app_name ? "Truck" : f.getName(), res.getString(id));
                    if (name.equals("integer")) assertTrue(res.getInteger(id) > 0);
                    if (name.equals("drawable")) assertNotNull(res.getDrawable(id, null));
                    // Each style must set windowNoTitle to true, or this assertion fails.
                    if (name.equals("style")) assertTrue(new ContextThemeWrapper(app, id)
                            .obtainStyledAttributes(new int[] {android.R.attr.windowNoTitle}).getBoolean(0, false));
                }
            }
        }
    }

    @Test
    public void readsAdsAttrs() {
        TypedArray a = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit").build(), R.styleable.AdsAttrs);
        assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
        // Only adSize and adUnitId are supplied, so adSizes must report no value.
        assertFalse(a.hasValue(R.styleable.AdsAttrs_adSizes));
        assertEquals("unit", a.getString(R.styleable.AdsAttrs_adUnitId));
    }
}
