/*
 * Runs the map screen end to end under Robolectric with the location service simulated.
 * openMapAtOrg grants location permissions, launches to the main screen, feeds a GPS fix at
 * organisation o2 through the shadow LocationManager, opens the map from the home feed row and
 * taps the centre marker so the organisation card shows. The tests then drag the map, search
 * again, relocate, open the card, the entry page and the navigation chooser, and read AMap's
 * markers by reflection to see when a search has answered. The location statics are reset around
 * every test because the app keeps them in static fields.
 */
package com.obreno.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.obreno.android.common.Constants;
import com.obreno.android.ui.activity.GdMapActivity;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.util.GdLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.obreno.android.CourseDetailTest.homeRow;
import static com.obreno.android.StartUpTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby organisations on the map (from the home feed's map row) and the navigation chooser. */
public class MapTest extends AppTestBase {
    /**
     * Organisation o2's seeded coordinates; fixAtO2 puts the GPS fix exactly here, so the map
     * centres on the marker and the card reports a distance of 0m.
     */
    static final double O2_LAT = 22.537, O2_LNG = 114.058;   // 星辰英语学校 in the seed

    /**
     * Runs before and after each test, so no test sees a location client or fix left by another
     * test, and none leaves one behind.
     */
    @Before
    @After
    public void freshProcess() {
        noLocation();
    }

    /** Statics a new process starts without (and the next test expects so): the shared location client, the last fix. */
    static void noLocation() {
        GdLocation.destroy();
        // Clearing the last fix matters to openMapAtOrg: its wait ends on a fix at O2_LAT, and a
        // fix left by an earlier test would end it before this test's own fix arrived.
        Constants.LOCATION_POSITION[0] = null;
        // Cleared so the city-code assertion can only pass through the fix delivered in this test.
        Constants.CURRENT_CITY_CODE[0] = null;
    }

    @Test
    public void mapShowsNearbyOrgsAndTheTappedOnesCard() {
        GdMapActivity map = openMapAtOrg(this);
        // The fix carries district adcode 440304, and the expected city code is that adcode with
        // its last two digits set to 00, giving 440300.
        assertEquals("440300", Constants.CURRENT_CITY_CODE[0]);   // MainActivity's fix: district 440304 → city
        // 0m follows from the fix and the organisation sharing the same coordinates.
        assertTrue(texts(map.findViewById(R.id.lt_org_detail)).containsAll(java.util.Arrays.asList(
                "星辰英语学校", "深圳市福田区福华路100号", "距您 0m")));

        click(map.findViewById(R.id.lt_org_detail));
        // The card tap opens the organisation page with the server's base URL plus page/org/o2 and
        // the id o2 as extras.
        Intent page = shadowOf(map).getNextStartedActivity();
        assertEquals(server.url() + "page/org/o2", page.getStringExtra("url"));
        assertEquals("o2", page.getStringExtra("tid"));

        // drag the map about 1 km east, then "search here" (tv_map_infowindow): markers around the new centre
        MapView mapView = map.findViewById(R.id.gd_map);
        // The first marker's id is kept so the wait below can tell the marker list the new search
        // produced from the old one.
        String shown = markers(mapView).get(0).getId();
        // A negative dx moves the finger left, which pans the camera toward larger longitudes; the
        // check below only needs the centre more than 0.005 degrees east of O2_LNG.
        drag(mapView, -400, 0);
        click(map.findViewById(R.id.tv_map_infowindow));
        assertTrue(mapView.getMap().getCameraPosition().target.longitude > O2_LNG + 0.005);
        // The markers change only after the search around the new centre answers, so the test
        // waits for a non-empty list whose first id differs.
        await(() -> !markers(mapView).isEmpty() && !shown.equals(markers(mapView).get(0).getId()));

        // the locate button (iv_location) takes a fresh fix and searches around it again
        String around = markers(mapView).get(0).getId();
        click(map.findViewById(R.id.iv_location));
        // The fix is fed only after the locate tap, so it answers the fresh request that tap
        // makes.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fixAtO2());
        // Exact equality holds because the camera moves to the fix itself, which is at O2_LNG.
        await(() -> mapView.getMap().getCameraPosition().target.longitude == O2_LNG
                && !markers(mapView).isEmpty() && !around.equals(markers(mapView).get(0).getId()));

        click(map.findViewById(R.id.iv_org_entry));
        ShareDetailActivity entry = follow(map, ShareDetailActivity.class).get();
        // The entry button opens ShareDetailActivity, whose WebView loads the portal's
        // organisation login page under that title.
        assertEquals("http://portal.example/client/OrganizationLogin",
                shadowOf((android.webkit.WebView) entry.findViewById(R.id.wv_information_content)).getLastLoadedUrl());
        assertEquals("机构入驻", ((TextView) entry.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void navigationChecksTheMapAppAndOpensIt() {
        GdMapActivity map = openMapAtOrg(this);
        shadowOf(map).clearNextStartedActivities();   // the splash's permission request is still listed
        click(map.findViewById(R.id.iv_navigation));
        // No map app is installed yet, so choosing one only shows the install toast and starts
        // nothing.
        chooseNav(map, "高德");
        assertEquals("请先安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());

        // Installs the three map app packages in the shadow package manager, so each choice in the
        // chooser finds its app.
        for (String pkg : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The links carry the organisation name percent-encoded, so the expected strings are built
        // with the same encoding.
        String name = Uri.encode("星辰英语学校");
        // Expected link prefixes, in chooser order; the second holds only the converted latitude,
        // and its longitude is checked separately below.
        String[] expected = {
                "androidamap://navi?sourceApplication=amap&lat=22.537&lon=114.058&keywords=" + name + "&dev=0&style=0",
                "baidumap://map/direction?destination=latlng:22.54265608",   // GCJ-02 → BD-09
                "qqmap://map/routeplan?type=drive&tocoord=22.537,114.058&to=" + name};
        String[] choices = {"高德", "百度", "腾讯"};
        for (int i = 0; i < 3; i++) {
            // The chooser is opened again every round, and the last check shows that making a
            // choice leaves it closed.
            click(map.findViewById(R.id.iv_navigation));
            chooseNav(map, choices[i]);
            Intent nav = shadowOf(map).getNextStartedActivity();
            assertTrue(nav.getDataString(), nav.getDataString().startsWith(expected[i]));
            // Only in round 1 does the regex apply: converted longitude 114.06454892 with any
            // further digits, then the name and the src parameter; in the other rounds the i != 1
            // term makes this pass.
            assertTrue(nav.getDataString(), i != 1 || nav.getDataString().matches(".*,114\\.06454892\\d*\\|name:" + name + "&src=com\\.obreno\\.android"));
        }
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** Taps a map app in the navigation chooser. */
    static void chooseNav(android.app.Activity activity, String choice) {
        // The chooser is found as the application's latest popup window, and it must still be
        // showing before a choice is tapped.
        PopupWindow chooser = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        StartUpTest.tap(chooser.getContentView(), choice);
    }

    /**
     * Grants location, launches the app, feeds MainActivity's fix (at 星辰英语学校) through LocationManager, opens the
     * map from the home feed's map row and taps the marker at the centre; returns the map with the org's card.
     */
    static GdMapActivity openMapAtOrg(AppTestBase test) {
        LocationManager lm = (LocationManager) test.app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled in the shadow so the app has a provider for its location request.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(test.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = StartUpTest.launchToMain(test).get();
        // The fix is simulated only after MainActivity is up, so it reaches the location listener
        // registered during launch.
        shadowOf(lm).simulateLocation(fixAtO2());
        // The wait ends when the app has stored the fix in Constants.LOCATION_POSITION at the
        // organisation's latitude.
        await(() -> Constants.LOCATION_POSITION[0] != null && Constants.LOCATION_POSITION[0].latitude == O2_LAT);

        click(homeRow(main, "附近机构").findViewById(R.id.item_map));
        GdMapActivity map = follow(main, GdMapActivity.class).get();
        MapView mapView = map.findViewById(R.id.gd_map);
        // The centre tap only finds a marker once the first search has answered and filled the
        // marker list.
        await(() -> !markers(mapView).isEmpty());
        click(mapView);   // a tap at the centre, where the marker of 星辰英语学校 stands
        // The card is filled once tv_org_name shows the tapped organisation's name.
        await(() -> "星辰英语学校".equals(((TextView) map.findViewById(R.id.tv_org_name)).getText().toString()));
        return map;
    }

    /** A GPS fix at 星辰英语学校, carrying its district as AMap's geocoding gives it. */
    static Location fixAtO2() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(O2_LAT);
        fix.setLongitude(O2_LNG);
        // Accuracy, wall-clock time and elapsed-realtime time are all set, so the fix is complete
        // in Android's Location terms.
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle district = new Bundle();
        // The adcode 440304 is the value that ends up as city code 440300 in
        // Constants.CURRENT_CITY_CODE.
        district.putString("adcode", "440304");
        district.putString("city", "深圳市");
        fix.setExtras(district);
        return fix;
    }

    @SuppressWarnings("unchecked")
    static List<Marker> markers(MapView mapView) {
        try {
            Field f = AMap.class.getDeclaredField("markers");
            f.setAccessible(true);
            return (List<Marker>) f.get(mapView.getMap());
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so it fails the test without a
            // checked exception reaching the callers.
            throw new AssertionError(e);
        }
    }

    static void drag(View view, float dx, float dy) {
        // The drag starts at the view's centre and ends dx, dy away, with one move at the halfway
        // point, events 50 ms apart.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Idling the main looper runs the work the gesture queued before the caller clicks or
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
