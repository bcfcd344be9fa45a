/*
 * Draws the current drawable as a bitmap clipped to a circle, optionally over a filled background
 * circle and under a solid or dashed border ring. Every image setter goes through
 * updateBitmapFromDrawable, which turns the drawable into bitmap and calls updateShader.
 * updateShader also runs on size, padding and border changes and derives the paints, the square
 * drawableRect, the inset borderBounds, both radii and the center-crop shader matrix; onDraw only
 * paints circles from those cached values. The ready and pendingSetup flags let updateShader calls
 * made before the constructor finishes run once the attributes are read, and touch handling and
 * the outline follow the same circle.
 */
package no.pririno.newsapp.core.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Arrays;

import lib.news.app.core.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CircleImageView extends AppCompatImageView {

    public static final Companion Companion = new Companion(null);

    @NonNull
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE;

    @NonNull
    public static final Bitmap.Config BITMAP_CONFIG;

    /**
     * drawableRect shrunk for the border when the border does not overlay; the image and
     * background circles are centered here and sized by drawableRadius.
     */
    @NonNull
    public final RectF borderBounds;

    /**
     * Largest square that fits inside the padding, centered in the view; the border ring, touch
     * area and outline are based on it.
     */
    @NonNull
    public final RectF drawableRect;

    /**
     * Maps bitmap pixels onto borderBounds with center-crop scaling; reset to identity and rebuilt
     * on each full updateShader pass.
     */
    @NonNull
    public final Matrix shaderMatrix;

    @NonNull
    public final Paint bitmapPaint;

    @NonNull
    public final Paint borderPaint;

    @NonNull
    public final Paint circleBackgroundPaint;

    @ColorInt
    public int borderColor;

    @Px
    public int borderWidth;

    public boolean borderOverlay;

    @Px
    public int borderDashInterval;

    @ColorInt
    public int circleBackgroundColor;

    @Nullable
    public ColorFilter colorFilter;

    /**
     * False until the constructor has read its attributes; while false, updateShader only sets
     * pendingSetup so that the constructor can run it afterwards.
     */
    public boolean ready;

    public boolean pendingSetup;

    @Nullable
    public Bitmap bitmap;

    @Nullable
    public BitmapShader shader;

    @Px
    public int bitmapWidth;

    @Px
    public int bitmapHeight;

    /**
     * Radius of the image and background circles, half the shorter side of borderBounds.
     */
    public float drawableRadius;

    /**
     * Radius of the border stroke's center line, measured inside drawableRect.
     */
    public float borderRadius;

    /**
     * When true, bitmap is kept null and onDraw falls back to plain ImageView drawing.
     */
    public boolean disableCircularTransformation;

    /**
     * Rebuilds bitmap from the current drawable and then recomputes the shader; bitmap becomes
     * null when the transformation is disabled, when there is no drawable, or when rasterizing
     * fails.
     */
    public final void updateBitmapFromDrawable() {
        Bitmap newBitmap = null;
        if (!this.disableCircularTransformation) {
            Drawable drawable = this.getDrawable();
            if (drawable != null) {

                // A BitmapDrawable's own bitmap is used as it is, with no drawing step.
                if (drawable instanceof BitmapDrawable) {
                    newBitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    try {
                        Bitmap createdBitmap;
                        if (drawable instanceof ColorDrawable) {
                            // A ColorDrawable is one flat color, so a 2x2 bitmap is enough; the
                            // shader matrix later scales it up to fill the circle.
                            createdBitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
                            Intrinsics.checkNotNullExpressionValue(createdBitmap, "Bitmap\n                 …DIMENSION, BITMAP_CONFIG)");
                        } else {
                            // Other drawables are drawn at their intrinsic size. A width or height
                            // of 0 or less, such as the -1 reported by drawables with no intrinsic
                            // size, makes createBitmap throw; the catch below logs it and bitmap
                            // stays null.
                            createdBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                            Intrinsics.checkNotNullExpressionValue(createdBitmap, "Bitmap\n                 …sicHeight, BITMAP_CONFIG)");
                        }

                        Canvas canvas = new Canvas(createdBitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        newBitmap = createdBitmap;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }

        this.bitmap = newBitmap;
        this.updateShader();
    }

    @SuppressLint("DrawAllocation")
    public final void updateShader() {
        if (!this.ready) {
            this.pendingSetup = true;
        } else if (this.getWidth() != 0 || this.getHeight() != 0) {
            if (this.bitmap == null) {
                // With no bitmap, onDraw draws nothing unless the transformation is disabled, so
                // this redraw either clears the circle or shows the plain ImageView content.
                this.invalidate();
            } else {
                BitmapShader newShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.shader = newShader;
                this.bitmapPaint.setAntiAlias(true);
                this.bitmapPaint.setShader(this.shader);
                this.borderPaint.setStyle(Paint.Style.STROKE);
                this.borderPaint.setAntiAlias(true);
                this.borderPaint.setColor(this.borderColor);
                this.borderPaint.setStrokeWidth((float) this.borderWidth);
                // A dash interval of n draws n-pixel dashes separated by n-pixel gaps; 0 or less
                // gives a solid ring.
                this.borderPaint.setPathEffect(this.borderDashInterval > 0 ? new DashPathEffect(new float[]{(float) this.borderDashInterval, (float) this.borderDashInterval}, 0.0F) : null);
                this.circleBackgroundPaint.setStyle(Paint.Style.FILL);
                this.circleBackgroundPaint.setAntiAlias(true);
                this.circleBackgroundPaint.setColor(this.circleBackgroundColor);
                Bitmap currentBitmap = this.bitmap;
                Intrinsics.checkNotNull(currentBitmap);
                this.bitmapHeight = currentBitmap.getHeight();
                currentBitmap = this.bitmap;
                Intrinsics.checkNotNull(currentBitmap);
                this.bitmapWidth = currentBitmap.getWidth();
                this.drawableRect.set(this.calculateBounds());
                // The stroke is centered on this radius. For a 100x100 drawableRect with
                // borderWidth 4 the radius is (100-4)/2 = 48, so the ring spans 46 to 50 and its
                // outer edge touches the square's edge.
                float radius = (float) Math.min((this.drawableRect.height() - (float) this.borderWidth) / 2.0F, (this.drawableRect.width() - (float) this.borderWidth) / 2.0F);

                this.borderRadius = radius;
                this.borderBounds.set(this.drawableRect);
                // Without overlay the image area shrinks by borderWidth - 1 on each side: with
                // width 4, 100x100 becomes 94x94 and drawableRadius becomes 47, so the image's
                // outer 1px lies under the ring's inner edge at 46. With overlay the image fills
                // drawableRect and the ring is painted over it.
                if (!this.borderOverlay && this.borderWidth > 0) {
                    RectF bounds = this.borderBounds;
                    radius = (float) this.borderWidth - 1.0F;
                    bounds.inset(radius, radius);
                }

                this.drawableRadius = Math.min(this.borderBounds.height() / 2.0F, this.borderBounds.width() / 2.0F);
                this.bitmapPaint.setColorFilter(this.colorFilter);
                float dx = 0.0F;
                float dy = 0.0F;
                this.shaderMatrix.set((Matrix) null);
                float scale;
                // Compares the bitmap and bounds aspect ratios without dividing. For a 200x100
                // bitmap in 94x94 bounds, 200*94 > 94*100, so scale = 94/100 = 0.94, the scaled
                // width is 188 and dx = (94-188)/2 = -47: the height fills the bounds and the
                // sides are cropped equally.
                if ((float) this.bitmapWidth * this.borderBounds.height() > this.borderBounds.width() * (float) this.bitmapHeight) {
                    scale = this.borderBounds.height() / (float) this.bitmapHeight;
                    dx = (this.borderBounds.width() - (float) this.bitmapWidth * scale) * 0.5F;
                } else {
                    scale = this.borderBounds.width() / (float) this.bitmapWidth;
                    dy = (this.borderBounds.height() - (float) this.bitmapHeight * scale) * 0.5F;
                }

                this.shaderMatrix.setScale(scale, scale);
                // Offsets are rounded by adding 0.5 and truncating, so -47 becomes (int)(-46.5) =
                // -46, and are then shifted to the top-left corner of borderBounds.
                this.shaderMatrix.postTranslate((int) (dx + 0.5F) + this.borderBounds.left, (int) (dy + 0.5F) + this.borderBounds.top);
                BitmapShader currentShader = this.shader;
                Intrinsics.checkNotNull(currentShader);
                currentShader.setLocalMatrix(this.shaderMatrix);
                this.invalidate();
            }
        }
    }

    /**
     * Centers the largest square inside the padded area. For a 200x100 view with no padding, the
     * side is 100, left is (200-100)/2 = 50 and top is 0, giving (50, 0, 150, 100).
     */
    private RectF calculateBounds() {
        int dimenDiff = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int availableHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        int sideLength = Math.min(dimenDiff, availableHeight);
        float left = (float) this.getPaddingLeft() + (float) (dimenDiff - sideLength) / 2.0F;
        float top = (float) this.getPaddingTop() + (float) (availableHeight - sideLength) / 2.0F;
        return new RectF(left, top, left + (float) sideLength, top + (float) sideLength);
    }

    public CircleImageView(
            @NonNull Context context,
            @NonNull AttributeSet attrs) {
        super(context, attrs, 0);
        this.borderBounds = new RectF();
        this.drawableRect = new RectF();
        this.shaderMatrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.borderPaint = new Paint();
        this.circleBackgroundPaint = new Paint();
        this.borderColor = Color.BLACK;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);
        this.borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        this.borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
        this.borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        this.borderDashInterval = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_dash_interval, 0);
        // A background color of 0 is fully transparent, and onDraw skips the background fill in
        // that case.
        this.circleBackgroundColor = a.getColor(R.styleable.CircleImageView_civ_circle_background_color, 0);
        a.recycle();

        // Calls the superclass directly, because this class's setScaleType only checks the value
        // and never applies it.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        this.ready = true;
        this.setOutlineProvider(new CircleOutlineProvider());
        // Replays an updateShader call that arrived before ready was set, for example an image set
        // while the superclass was being constructed.
        if (this.pendingSetup) {
            this.updateShader();
            this.pendingSetup = false;
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        float touchX = event.getX();
        float touchY = event.getY();
        double d1 = Math.pow(touchX - this.drawableRect.centerX(), 2.0);
        double d2 = Math.pow(touchY - this.drawableRect.centerY(), 2.0);
        // Only touches inside the border circle reach normal handling. With center (50,50) and
        // borderRadius 48, a touch at (95,95) gives 45² + 45² = 4050 > 48² = 2304, so it returns
        // false without calling super.
        return d1 + d2 <= Math.pow(this.borderRadius, 2.0) && super.onTouchEvent(event);
    }

    public final void setCircleBackgroundColorResource(@ColorRes int circleBackgroundColorRes) {
        this.setCircleBackgroundColor(this.getContext().getColor(circleBackgroundColorRes));
    }

    /**
     * Compared by reference; the filter goes straight onto bitmapPaint and the view is redrawn,
     * since the geometry does not change.
     */
    public void setColorFilter(@NonNull ColorFilter cf) {
        Intrinsics.checkNotNullParameter(cf, "cf");
        if (cf != this.colorFilter) {
            this.colorFilter = cf;
            this.bitmapPaint.setColorFilter(cf);
            this.invalidate();
        }

    }

    @ColorInt
    public final int getBorderColor() {
        return this.borderColor;
    }

    @Px
    public final int getBorderDashInterval() {
        return this.borderDashInterval;
    }

    @Px
    public final int getBorderWidth() {
        return this.borderWidth;
    }

    @ColorInt
    public final int getCircleBackgroundColor() {
        return this.circleBackgroundColor;
    }

    @Nullable
    public ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    /**
     * Always reports CENTER_CROP, which matches the crop that shaderMatrix performs.
     */
    @NonNull
    public ImageView.ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    /**
     * Draws up to three circles in order: the background fill, the shader-filled image over it,
     * and the border ring on top, which is centered on drawableRect rather than borderBounds.
     */
    public void onDraw(@NonNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (this.disableCircularTransformation) {
            super.onDraw(canvas);
        } else if (this.bitmap != null) {
            if (this.circleBackgroundColor != 0) {
                canvas.drawCircle(this.borderBounds.centerX(), this.borderBounds.centerY(), this.drawableRadius, this.circleBackgroundPaint);
            }

            canvas.drawCircle(this.borderBounds.centerX(), this.borderBounds.centerY(), this.drawableRadius, this.bitmapPaint);
            if (this.borderWidth > 0) {
                canvas.drawCircle(this.drawableRect.centerX(), this.drawableRect.centerY(), this.borderRadius, this.borderPaint);
            }

        }
    }

    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.updateShader();
    }

    /**
     * Turning view bounds adjustment on is rejected, and false is accepted without any effect.
     */
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /**
     * Color-only setters update their paint and redraw; setters that change the ring width, dash
     * or inset go through updateShader, because they change the radii, bounds or path effect.
     * Passing the current value does nothing in either case.
     */
    public final void setBorderColor(@ColorInt int borderColor) {
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            this.borderPaint.setColor(borderColor);
            this.invalidate();
        }

    }

    public final void setBorderDashInterval(@Px int borderDashInterval) {
        if (borderDashInterval != this.borderDashInterval) {
            this.borderDashInterval = borderDashInterval;
            this.updateShader();
        }

    }

    public final void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay != this.borderOverlay) {
            this.borderOverlay = borderOverlay;
            this.updateShader();
        }

    }

    public final void setBorderWidth(@Px int borderWidth) {
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            this.updateShader();
        }

    }

    public final void setCircleBackgroundColor(@ColorInt int circleBackgroundColor) {
        if (circleBackgroundColor != this.circleBackgroundColor) {
            this.circleBackgroundColor = circleBackgroundColor;
            this.circleBackgroundPaint.setColor(circleBackgroundColor);
            this.invalidate();
        }

    }

    /**
     * Toggling rebuilds bitmap, either rasterizing the drawable again or clearing it so that
     * onDraw uses plain ImageView drawing.
     */
    public final void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (this.disableCircularTransformation != disableCircularTransformation) {
            this.disableCircularTransformation = disableCircularTransformation;
            this.updateBitmapFromDrawable();
        }

    }

    /**
     * Each image setter lets ImageView store the new drawable first, because
     * updateBitmapFromDrawable reads it back through getDrawable.
     */
    public void setImageBitmap(@NonNull Bitmap bm) {
        Intrinsics.checkNotNullParameter(bm, "bm");
        super.setImageBitmap(bm);
        this.updateBitmapFromDrawable();
    }

    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        this.updateBitmapFromDrawable();
    }

    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        this.updateBitmapFromDrawable();
    }

    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        this.updateBitmapFromDrawable();
    }

    /**
     * Padding changes move the square from calculateBounds, so the shader geometry is recomputed.
     */
    public void setPadding(@Px int left, @Px int top, @Px int right, @Px int bottom) {
        super.setPadding(left, top, right, bottom);
        this.updateShader();
    }

    public void setPaddingRelative(@Px int start, @Px int top, @Px int end, @Px int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        this.updateShader();
    }

    /**
     * Any scale type other than CENTER_CROP throws IllegalArgumentException naming that type;
     * CENTER_CROP is accepted with no further change.
     */
    public void setScaleType(@NonNull ImageView.ScaleType scaleType) {
        Intrinsics.checkNotNullParameter(scaleType, "scaleType");
        if (scaleType != DEFAULT_SCALE_TYPE) {
            String formatString = "ScaleType %s not supported.";
            Object[] formatArgs = new Object[]{scaleType};
            Object[] formatArgsCopy = Arrays.copyOf(formatArgs, formatArgs.length);
            String message = String.format(formatString, formatArgsCopy);
            Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
            throw new IllegalArgumentException(message.toString());
        }
    }

    static {
        DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
        BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    }

    /**
     * Gives the view a circular outline: drawableRect is rounded out to whole pixels and used with
     * a corner radius of half its width.
     */
    public final class CircleOutlineProvider extends ViewOutlineProvider {

        public void getOutline(@NonNull View view, @NonNull Outline outline) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(outline, "outline");
            Rect bounds = new Rect();
            CircleImageView.this.drawableRect.roundOut(bounds);
            outline.setRoundRect(bounds, (float) bounds.width() / 2.0F);
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
