/*
 * Holds the result of a payment status check as parsed by Gson: the JSON keys failure and
 * payment_status fill isFailure and paymentStatus. Until set, they keep their Java defaults, false
 * and 0.
 */
package lokal.libraries.common.api.datamodels.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Helper class used for model parsing.
 */
public class PaymentStatusData {

  @SerializedName("failure") private boolean isFailure;
  @SerializedName("payment_status") private int paymentStatus;

  public int getPaymentStatus() {

    return paymentStatus;
  }

  public boolean isFailure() {

    return isFailure;
  }

  public void setFailure(boolean failure) {

    isFailure = failure;
  }

  public void setPaymentStatus(int paymentStatus) {

    this.paymentStatus = paymentStatus;
  }

  @Override
  public String toString() {

    return "PaymentStatusData{"
        + "paymentStatus="
        + paymentStatus
        + ", isFailure="
        + isFailure
        + '}';
  }
}
