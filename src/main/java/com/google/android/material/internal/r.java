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

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class r {
   public static void a(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes, final r.d_2 listener) {
      TypedArray array = view.getContext().obtainStyledAttributes(attrs, com.google.android.material.R.styleable.Insets, defStyleAttr, defStyleRes);
      final boolean applyBottom = array.getBoolean(com.google.android.material.R.styleable.Insets_paddingBottomSystemWindowInsets, false);
      final boolean applyLeft = array.getBoolean(com.google.android.material.R.styleable.Insets_paddingLeftSystemWindowInsets, false);
      final boolean applyRight = array.getBoolean(com.google.android.material.R.styleable.Insets_paddingRightSystemWindowInsets, false);
      array.recycle();
      b(view, new r.d_2() {
         public WindowInsetsCompat a(View v, WindowInsetsCompat insets, r.e_2 padding) {
            if(applyBottom) {
               padding.d += insets.getSystemWindowInsetBottom();
            }

            boolean rtl = r.h(v);
            if(applyLeft) {
               if(rtl) {
                  padding.c += insets.getSystemWindowInsetLeft();
               } else {
                  padding.a += insets.getSystemWindowInsetLeft();
               }
            }

            if(applyRight) {
               if(rtl) {
                  padding.a += insets.getSystemWindowInsetRight();
               } else {
                  padding.c += insets.getSystemWindowInsetRight();
               }
            }

            padding.a(v);
            r.d_2 next = listener;
            return next != null?next.a(v, insets, padding):insets;
         }
      });
   }

   public static void b(View view, final r.d_2 listener) {
      final r.e_2 initialPadding = new r.e_2(ViewCompat.getPaddingStart(view), view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
      ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
         public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
            return listener.a(v, insets, new r.e_2(initialPadding));
         }
      });
      j(view);
   }

   public static float c(Context context, int dp) {
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dp, context.getResources().getDisplayMetrics());
   }

   public static ViewGroup d(View view) {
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

   public static ViewOverlayImpl e(View view) {
      return f(d(view));
   }

   public static ViewOverlayImpl f(View view) {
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

   public static float g(View view) {
      ViewParent parent = view.getParent();

      float elevation;
      for(elevation = 0.0F; parent instanceof View; parent = parent.getParent()) {
         elevation += ViewCompat.getElevation((View)parent);
      }

      return elevation;
   }

   public static boolean h(View view) {
      boolean rtl;
      if(ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) {
         rtl = true;
      } else {
         rtl = false;
      }

      return rtl;
   }

   public static PorterDuff.Mode i(int value, PorterDuff.Mode defaultMode) {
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

   public static void j(View view) {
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

   public interface d_2 {
      WindowInsetsCompat a(View view, WindowInsetsCompat insets, r.e_2 padding);
   }

   public static class e_2 {
      public int a;
      public int b;
      public int c;
      public int d;

      public e_2(int start, int top, int end, int bottom) {
         this.a = start;
         this.b = top;
         this.c = end;
         this.d = bottom;
      }

      public e_2(r.e_2 other) {
         this.a = other.a;
         this.b = other.b;
         this.c = other.c;
         this.d = other.d;
      }

      public void a(View view) {
         ViewCompat.setPaddingRelative(view, this.a, this.b, this.c, this.d);
      }
   }
}
