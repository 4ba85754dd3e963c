package com.jalberen.android.prototype.purchases;

import dagger.internal.Factory;

/**
 * Creates RevenueRepository through its @Inject constructor. Bind it as one instance.
 */
public final class RevenueRepository_Factory implements Factory<RevenueRepository> {
  public RevenueRepository_Factory() {
  }

  @Override
  public RevenueRepository get() {
    return newInstance();
  }

  public static RevenueRepository_Factory create() {
    return new RevenueRepository_Factory();
  }

  public static RevenueRepository newInstance() {
    return new RevenueRepository();
  }
}
