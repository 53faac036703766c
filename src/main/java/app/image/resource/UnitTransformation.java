/*
 * A transformation that returns the given resource unchanged for any width and height and writes
 * nothing to the digest, so it adds no bytes to a key built from it. INSTANCE is one shared
 * object.
 */
package app.image.resource;

import com.bumptech.glide.e_2;

import h5.k_2;

import j5.u_2;

import java.security.MessageDigest;

public final class UnitTransformation<T> implements k_2<T> {
  public static final UnitTransformation INSTANCE;
  
  static {
    INSTANCE = new UnitTransformation();
  }
  
  @Override
  public final u_2 a(e_2 context, u_2 resource, int width, int height) {
    return resource;
  }
  
  @Override
  public final void b(MessageDigest messageDigest) {}
}
