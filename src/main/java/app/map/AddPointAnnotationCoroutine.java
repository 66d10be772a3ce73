/*
 * Coroutine body that puts a user's pin on the map as a point annotation. It loads the small logo
 * drawable as the icon, drawing a non-bitmap drawable onto a fresh bitmap, and does nothing when
 * no bitmap can be had. With a bitmap, it looks up the pin's id in the activity's pinAnnotations
 * map: a known pin has its annotation moved and relabelled in place through
 * pointAnnotationManager, while a new pin gets an annotation created from the built options and
 * stored under its id. The body has no suspension point and finishes in one call.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.seldaria.beartoothmkii.android.R;
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity;
import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.style.layers.properties.generated.TextJustify;
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions;

import java.util.LinkedHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.users.UserPin;

public final class AddPointAnnotationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final UserMapsActivity activity;
   public final UserPin pin;

   public AddPointAnnotationCoroutine(UserMapsActivity activity, UserPin pin, Continuation completion) {
      super(2, completion);
      this.activity = activity;
      this.pin = pin;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new AddPointAnnotationCoroutine(this.activity, this.pin, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // create ignores the scope argument; invoke runs the new instance's body directly and
      // returns Unit.
      AddPointAnnotationCoroutine coroutine = (AddPointAnnotationCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      UserMapsActivity activity = this.activity;
      Drawable drawable = AppCompatResources.getDrawable(activity, R.drawable.btrlogo_small);
      Bitmap bitmap;
      // A null drawable leaves bitmap null, which skips all annotation work below.
      if (drawable != null) {
         if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is used directly as the icon.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
         } else {
            Drawable.ConstantState constantState = drawable.getConstantState();
            if (constantState != null) {
               // Draw a mutable copy of the drawable onto a new bitmap
               Drawable newDrawable = constantState.newDrawable().mutate();
               // createBitmap throws IllegalArgumentException if either intrinsic dimension is
               // zero or negative, as with a drawable that reports no intrinsic size.
               bitmap = Bitmap.createBitmap(newDrawable.getIntrinsicWidth(), newDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
               Canvas canvas = new Canvas(bitmap);
               // Bounds match the canvas so the drawable fills the whole bitmap.
               newDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
               newDrawable.draw(canvas);
            } else {
               bitmap = null;
            }
         }
      } else {
         bitmap = null;
      }

      if (bitmap != null) {
         UserPin pin = this.pin;
         // Mapbox points take longitude first, then latitude.
         Point point = Point.fromLngLat(pin.getLongitude(), pin.getLatitude());
         // White text with a gray halo; the offset lifts the label two ems.
         PointAnnotationOptions pinAnnotationOptions = (new PointAnnotationOptions()).withPoint(point).withIconImage(bitmap).withTextOffset(CollectionsKt.listOf(new Double[]{0.0, -2.0})).withTextColor(Color.WHITE).withTextHaloWidth(7.0).withTextField(UserMapsActivity.pinLabel(activity, pin)).withTextHaloColor(Color.GRAY).withTextJustify(TextJustify.LEFT);
         LinkedHashMap pointAnnotations = activity.pinAnnotations;
         String id = pin.getId();
         if (pointAnnotations.containsKey(id)) {
            // An existing annotation keeps its original icon and styling; only its point and label
            // text are refreshed.
            PointAnnotation annotation = (PointAnnotation) pointAnnotations.get(id);
            // If the map holds the id with a null value, nothing is updated or created.
            if (annotation != null) {
               annotation.setPoint(Point.fromLngLat(pin.getLongitude(), pin.getLatitude()));
               annotation.setTextField(UserMapsActivity.pinLabel(activity, pin));

               AnnotationManagerImpl manager = activity.pointAnnotationManager;
               // Lateinit check: an unset manager throws UninitializedPropertyAccessException, so
               // the throw null after it is never reached.
               if (manager == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("pointAnnotationManager");
                  throw null;
               }

               // The annotation was changed in place, so update is what hands those changes to the
               // manager.
               manager.update(annotation);
               pointAnnotations.replace(id, annotation);
            }
         } else {
            AnnotationManagerImpl manager = activity.pointAnnotationManager;
            if (manager == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pointAnnotationManager");
               throw null;
            }

            // Storing the created annotation under the pin id sends later calls for the same pin
            // down the update branch.
            pointAnnotations.put(id, (PointAnnotation) manager.create(pinAnnotationOptions));
         }
      }

      return Unit.INSTANCE;
   }
}
