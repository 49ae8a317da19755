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

import e.g.k.b0;
import e.g.k.t;

public class r {
   public static void a(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes, final r.d_2 listener) {
      TypedArray array = view.getContext().obtainStyledAttributes(attrs, f.b.a.a.l.h2, defStyleAttr, defStyleRes);
      final boolean applyBottom = array.getBoolean(f.b.a.a.l.i2, false);
      final boolean applyLeft = array.getBoolean(f.b.a.a.l.j2, false);
      final boolean applyRight = array.getBoolean(f.b.a.a.l.k2, false);
      array.recycle();
      b(view, new r.d_2() {
         public b0 a(View v, b0 insets, r.e_2 padding) {
            if(applyBottom) {
               padding.d += insets.e();
            }

            boolean rtl = r.h(v);
            if(applyLeft) {
               if(rtl) {
                  padding.c += insets.f();
               } else {
                  padding.a += insets.f();
               }
            }

            if(applyRight) {
               if(rtl) {
                  padding.a += insets.g();
               } else {
                  padding.c += insets.g();
               }
            }

            padding.a(v);
            r.d_2 next = listener;
            return next != null?next.a(v, insets, padding):insets;
         }
      });
   }

   public static void b(View view, final r.d_2 listener) {
      final r.e_2 initialPadding = new r.e_2(t.F(view), view.getPaddingTop(), t.E(view), view.getPaddingBottom());
      t.A0(view, new e.g.k.p() {
         public b0 a(View v, b0 insets) {
            return listener.a(v, insets, new r.e_2(initialPadding));
         }
      });
      j(view);
   }

   public static float c(Context context, int dp) {
      return TypedValue.applyDimension(1, (float)dp, context.getResources().getDisplayMetrics());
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

   public static q e(View view) {
      return f(d(view));
   }

   public static q f(View view) {
      q overlay;
      if(view == null) {
         overlay = null;
      } else if(Build.VERSION.SDK_INT >= 18) {
         overlay = new p(view);
      } else {
         overlay = o.c(view);
      }

      return overlay;
   }

   public static float g(View view) {
      ViewParent parent = view.getParent();

      float elevation;
      for(elevation = 0.0F; parent instanceof View; parent = parent.getParent()) {
         elevation += t.v((View)parent);
      }

      return elevation;
   }

   public static boolean h(View view) {
      boolean rtl;
      if(t.A(view) == 1) {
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
      if(t.P(view)) {
         t.i0(view);
      } else {
         view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
               v.removeOnAttachStateChangeListener(this);
               t.i0(v);
            }

            public void onViewDetachedFromWindow(View v) {
            }
         });
      }

   }

   public interface d_2 {
      b0 a(View view, b0 insets, r.e_2 padding);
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
         t.B0(view, this.a, this.b, this.c, this.d);
      }
   }
}
