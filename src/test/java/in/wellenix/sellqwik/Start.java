package in.wellenix.sellqwik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.server.ShopServer;

/**
 * The start: with the server stand-in on loopback, runs the app from its launcher activity the
 * way the device would (it launches the launcher intent, grants the permissions the manifest asks
 * for, lets the main looper and background tasks run and starts whatever activity the app
 * starts), printing each screen it reaches and saving its picture under target/screens/.
 * Run it with: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false 2>/dev/null
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	@Test
	public void start() throws Exception {
		ShopServer server = ShopServer.start();
		try {
			run(true);
		} finally {
			stop(server);
		}
	}

	/**
	 * Launches the launcher activity and follows every activity started until the app rests.
	 * Returns the screens reached, in order; with show, prints and pictures each one.
	 */
	static List<Activity> run(boolean show) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		String[] permissions = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (permissions != null) {
			shadowOf(app).grantPermissions(permissions);
		}
		Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
		List<Activity> screens = new ArrayList<Activity>();
		ActivityController<? extends Activity> previous = null;
		while (intent != null && screens.size() < 20) {
			if (previous != null) {
				// The screen left behind goes to the background, as on a device.
				previous.pause().stop();
				if (previous.get().isFinishing()) {
					previous.destroy();
				}
			}
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			previous = Robolectric.buildActivity(cls, intent).setup();
			Activity activity = previous.get();
			screens.add(activity);
			intent = settle(app);
			if (show) {
				show(screens.size(), activity);
			}
		}
		return screens;
	}

	/**
	 * Runs the main looper and the background tasks, letting the clock move on (the splash waits
	 * for it), until an activity is started or, for 10 s of app time (at most a minute of real
	 * time), none is. Returns the intent of the activity started, or null.
	 */
	static Intent settle(Application app) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 60000;
		for (int tick = 0; tick < 100 && System.currentTimeMillis() < deadline;) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			if (!backgroundIdle()) {
				Thread.sleep(20);
			} else {
				// A task handing on to the next looks idle for a moment: count the tick only if
				// the pool is still idle a little later.
				Thread.sleep(2);
				if (backgroundIdle()) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					tick++;
				}
			}
		}
		return null;
	}

	private static boolean backgroundIdle() {
		ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		return background.getActiveCount() == 0 && background.getQueue().isEmpty();
	}

	/**
	 * Lets the background tasks a test leaves running finish against the server stand-in, so that
	 * none fails, or posts to the main looper, in the next test; then stops the stand-in.
	 */
	static void stop(ShopServer server) {
		waitFor(Start::backgroundIdle);
		server.stop();
	}

	/**
	 * Runs the main looper, letting background tasks work, until done holds or about 10 s pass.
	 */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Prints the activity, its title, the texts it shows (and its drawer's, and an open
	 * dialog's), and saves its picture, and its drawer's, as PNGs.
	 */
	static void show(int n, Activity activity) throws Exception {
		String name = String.format("%02d-%s", n, activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + activity.getClass().getName() + ")  title: " + activity.getTitle());
		System.out.println("   texts: " + texts(root, new ArrayList<String>()));
		DrawerLayout drawerLayout = find(root, DrawerLayout.class);
		for (int i = 1; drawerLayout != null && i < drawerLayout.getChildCount(); i++) {
			View drawer = drawerLayout.getChildAt(i);
			System.out.println("   drawer " + i + ": " + texts(drawer, new ArrayList<String>()));
			save(drawer, name + "-drawer" + i);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<String>()));
		}
		save(root, name);
	}

	/**
	 * The texts of the visible TextViews under view (view itself may be hidden), in layout order.
	 */
	static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
					texts(group.getChildAt(i), out);
				}
			}
		}
		return out;
	}

	static <T> T find(View view, Class<T> type) {
		return type.cast(find(view, type::isInstance));
	}

	/**
	 * The first view under view (view itself included) that matches, or null.
	 */
	static View find(View view, Predicate<View> match) {
		if (match.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void save(View view, String name) throws Exception {
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
