/*
 * Tests CircleImageView under Robolectric. inflate builds the view from an attribute set instead
 * of XML, gives it a 200×100 bitmap and lays it out as a 100×100 square. The tests then read its
 * getters and the package-visible fields shader, borderPaint, borderBounds, drawableRadius and
 * shaderMatrix. They check how attributes are read, the geometry of the ring and the image, and
 * which settings and touches the view refuses.
 */
package no.pririno.newsapp.core.ui.view;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

import lib.news.app.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CircleImageViewTest {

    private CircleImageView inflate(boolean overlay) {
        // The test expects "6dp" to read back as 6, which holds at a density of 1.
        CircleImageView view = new CircleImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.civ_border_color, "#ff0000")
                .addAttribute(R.attr.civ_border_dash_interval, "6dp")
                .addAttribute(R.attr.civ_border_overlay, String.valueOf(overlay))
                .addAttribute(R.attr.civ_border_width, "4px")
                .addAttribute(R.attr.civ_circle_background_color, "#00ff00")
                .build());
        // The bitmap is wider than it is tall, so centre-cropping it scales by height and shifts
        // it sideways, as borderGeometry checks.
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // Layout gives the 100 px square that the geometry assertions below are worked from.
        view.layout(0, 0, 100, 100);
        return view;
    }

    @Test
    public void readsAttributesAndDrawsDashedCircle() {
        CircleImageView view = inflate(false);
        assertEquals(0xffff0000, view.getBorderColor());
        assertEquals(6, view.getBorderDashInterval());
        assertEquals(4, view.getBorderWidth());
        assertEquals(0xff00ff00, view.getCircleBackgroundColor());
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
        assertNotNull(view.shader);
        assertTrue(view.borderPaint.getPathEffect() instanceof DashPathEffect);
    }

    @Test
    public void borderGeometry() {
        CircleImageView view = inflate(false);
        // 48 is (100 − 4) / 2: the square less the 4 px border width, halved.
        assertEquals(48f, view.borderRadius, 0f);
        assertEquals(new RectF(3, 3, 97, 97), view.borderBounds);
        // 47 is half the 94 px span of borderBounds.
        assertEquals(47f, view.drawableRadius, 0f);
        float[] m = new float[9];
        view.shaderMatrix.getValues(m);
        // Centre-crop takes the larger of 94 / 200 and 94 / 100, which is 0.94.
        assertEquals(0.94f, m[0], 1e-6f);
        // The scaled image is 200 × 0.94 = 188 wide, so it is centred at (94 − 188) / 2 = −47 and
        // then offset by the left edge of 3.
        assertEquals(3 - 46, m[2], 0f); // (int) (-47 + 0.5) truncates to -46
        // With overlay on, the image fills the whole 100 px square under the border, so its radius
        // is 50.
        assertEquals(50f, inflate(true).drawableRadius, 0f);
        // An interval of 0 removes the dash effect and gives a solid border.
        view.setBorderDashInterval(0);
        assertNull(view.borderPaint.getPathEffect());
    }

    @Test
    public void refusesOtherScaleTypesAndOutsideTouches() {
        CircleImageView view = inflate(false);
        assertThrows(IllegalArgumentException.class, () -> view.setScaleType(ImageView.ScaleType.FIT_XY));
        assertThrows(IllegalArgumentException.class, () -> view.setAdjustViewBounds(true));
        view.setClickable(true);
        // (2, 2) lies about 68 px from the centre (50, 50), outside the circle, so even a
        // clickable view does not take the touch there. The centre itself does take it.
        assertFalse(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0)));
        assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0)));
    }
}
