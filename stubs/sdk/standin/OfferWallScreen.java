package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the offer-wall screens of the absent ad SDKs (not the vendors' code): a plain
 * screen that names the wall, shows the user's points, earns OFFER_POINTS for a finished offer
 * (button tagged "standin.earn") and closes (button tagged "standin.close"). Points stay in
 * memory (Points); whoever opened the wall may be told when it closes.
 */
public class OfferWallScreen extends Activity {
	public static final String EXTRA_VENDOR = "standin.vendor";
	public static final int OFFER_POINTS = 100;
	private static final Map<String, Runnable> onClose = new HashMap<String, Runnable>();

	/** Opens cls (this class or a vendor subclass) as the wall of vendor; onClose runs once it closes. */
	public static void open(Context context, Class<?> cls, String vendor, Runnable closed) {
		synchronized (onClose) {
			if (closed != null) onClose.put(vendor, closed);
		}
		Intent intent = new Intent(context, cls).putExtra(EXTRA_VENDOR, vendor);
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The vendor whose wall this is; a vendor subclass may name it. */
	protected String vendor() {
		String v = getIntent().getStringExtra(EXTRA_VENDOR);
		return v != null ? v : getClass().getName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		fill(root, this, vendor());
		setContentView(root);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Runnable r;
		synchronized (onClose) {
			r = onClose.remove(vendor());
		}
		if (r != null) r.run();
	}

	/** Puts the wall's views into root; closing finishes host. */
	public static void fill(LinearLayout root, final Activity host, final String vendor) {
		Context c = root.getContext();
		root.setOrientation(LinearLayout.VERTICAL);
		final TextView text = new TextView(c);
		text.setText(vendor + ": " + Points.get(vendor));
		Button earn = new Button(c);
		earn.setTag("standin.earn");
		earn.setText("完成任务 +" + OFFER_POINTS);
		earn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				text.setText(vendor + ": " + Points.add(vendor, OFFER_POINTS));
			}
		});
		Button close = new Button(c);
		close.setTag("standin.close");
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				host.finish();
			}
		});
		root.addView(text);
		root.addView(earn);
		root.addView(close);
	}
}
