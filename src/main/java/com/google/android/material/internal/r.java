package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class r {
   public static void doOnApplyWindowInsets(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes, final r.OnApplyWindowInsetsListener listener) {
      TypedArray array = view.getContext().obtainStyledAttributes(attrs, com.google.android.material.R.styleable.Insets, defStyleAttr, defStyleRes);
      final boolean applyBottom = array.getBoolean(com.google.android.material.R.styleable.Insets_paddingBottomSystemWindowInsets, false);
      final boolean applyLeft = array.getBoolean(com.google.android.material.R.styleable.Insets_paddingLeftSystemWindowInsets, false);
      final boolean applyRight = array.getBoolean(com.google.android.material.R.styleable.Insets_paddingRightSystemWindowInsets, false);
      array.recycle();
      doOnApplyWindowInsets(view, new r.OnApplyWindowInsetsListener() {
         public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, r.RelativePadding padding) {
            if(applyBottom) {
               padding.bottom += insets.getSystemWindowInsetBottom();
            }

            boolean rtl = r.isLayoutRtl(v);
            if(applyLeft) {
               if(rtl) {
                  padding.end += insets.getSystemWindowInsetLeft();
               } else {
                  padding.start += insets.getSystemWindowInsetLeft();
               }
            }

            if(applyRight) {
               if(rtl) {
                  padding.start += insets.getSystemWindowInsetRight();
               } else {
                  padding.end += insets.getSystemWindowInsetRight();
               }
            }

            padding.applyToView(v);
            r.OnApplyWindowInsetsListener next = listener;
            return next != null?next.onApplyWindowInsets(v, insets, padding):insets;
         }
      });
   }

   public static void doOnApplyWindowInsets(View view, final r.OnApplyWindowInsetsListener listener) {
      final r.RelativePadding initialPadding = new r.RelativePadding(ViewCompat.getPaddingStart(view), view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
      ViewCompat.setOnApplyWindowInsetsListener(view, new androidx.core.view.OnApplyWindowInsetsListener() {
         public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
            return listener.onApplyWindowInsets(v, insets, new r.RelativePadding(initialPadding));
         }
      });
      requestApplyInsetsWhenAttached(view);
   }

   public static float dpToPx(Context context, int dp) {
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dp, context.getResources().getDisplayMetrics());
   }

   public static ViewGroup getContentView(View view) {
      if(view == null) {
         return null;
      } else {
         View rootView = view.getRootView();
         ViewGroup content = (ViewGroup)rootView.findViewById(android.R.id.content);
         if(content != null) {
            return content;
         } else if(rootView != view && rootView instanceof ViewGroup) {
            content = (ViewGroup)rootView;
         } else {
            content = null;
         }

         return content;
      }
   }

   public static ViewOverlayImpl getContentViewOverlay(View view) {
      return getOverlay(getContentView(view));
   }

   public static ViewOverlayImpl getOverlay(View view) {
      ViewOverlayImpl overlay;
      if(view == null) {
         overlay = null;
      } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
         overlay = new ViewOverlayApi18(view);
      } else {
         overlay = ViewOverlayApi14.createFrom(view);
      }

      return overlay;
   }

   public static float getParentAbsoluteElevation(View view) {
      ViewParent parent = view.getParent();

      float elevation;
      for(elevation = 0.0F; parent instanceof View; parent = parent.getParent()) {
         elevation += ViewCompat.getElevation((View)parent);
      }

      return elevation;
   }

   public static boolean isLayoutRtl(View view) {
      boolean rtl;
      if(ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) {
         rtl = true;
      } else {
         rtl = false;
      }

      return rtl;
   }

   public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
      PorterDuff.Mode mode;
      if(value != 3) {
         if(value != 5) {
            if(value != 9) {
               switch(value) {
               case 14:
                  mode = PorterDuff.Mode.MULTIPLY;
                  break;
               case 15:
                  mode = PorterDuff.Mode.SCREEN;
                  break;
               case 16:
                  mode = PorterDuff.Mode.ADD;
                  break;
               default:
                  mode = defaultMode;
               }
            } else {
               mode = PorterDuff.Mode.SRC_ATOP;
            }
         } else {
            mode = PorterDuff.Mode.SRC_IN;
         }
      } else {
         mode = PorterDuff.Mode.SRC_OVER;
      }

      return mode;
   }

   public static void requestApplyInsetsWhenAttached(View view) {
      if(ViewCompat.isAttachedToWindow(view)) {
         ViewCompat.requestApplyInsets(view);
      } else {
         view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
               v.removeOnAttachStateChangeListener(this);
               ViewCompat.requestApplyInsets(v);
            }

            public void onViewDetachedFromWindow(View v) {
            }
         });
      }

   }

   public interface OnApplyWindowInsetsListener {
      WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, r.RelativePadding padding);
   }

   public static class RelativePadding {
      public int start;
      public int top;
      public int end;
      public int bottom;

      public RelativePadding(int start, int top, int end, int bottom) {
         this.start = start;
         this.top = top;
         this.end = end;
         this.bottom = bottom;
      }

      public RelativePadding(r.RelativePadding other) {
         this.start = other.start;
         this.top = other.top;
         this.end = other.end;
         this.bottom = other.bottom;
      }

      public void applyToView(View view) {
         ViewCompat.setPaddingRelative(view, this.start, this.top, this.end, this.bottom);
      }
   }
}
