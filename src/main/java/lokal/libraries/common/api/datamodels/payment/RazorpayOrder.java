/*
 * Holds an order as Gson parses it from JSON, using the snake_case keys given on each field, and
 * lets it travel between Android components as a Parcelable. The parcel form covers every field
 * except notes, so writeToParcel and the Parcel constructor must list the same fields in the same
 * order. razorpayKeyId carries no SerializedName, so Gson maps it by its field name; code can also
 * set it through setRazorpayKeyId.
 */
package lokal.libraries.common.api.datamodels.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Generic class to represent Razorpay Order
 */
public class RazorpayOrder implements Parcelable {

  public static final Creator<RazorpayOrder> CREATOR = new Creator<RazorpayOrder>() {
    @Override
    public RazorpayOrder createFromParcel(Parcel in) {
      return new RazorpayOrder(in);
    }

    @Override
    public RazorpayOrder[] newArray(int size) {
      return new RazorpayOrder[size];
    }
  };

  @SerializedName("amount") private int amount;
  /**
   * Starts as an empty map. setNotes stores whatever map it is given, including null, and getNotes
   * hands out this same map.
   */
  @SerializedName("notes") private HashMap<String, String> notes = new HashMap<>();
  @SerializedName("order_row_id") private int orderRowId;
  @SerializedName("amount_paid") private int amountPaid;
  @SerializedName("created_at") private int createdAt;
  @SerializedName("amount_due") private int amountDue;
  @SerializedName("currency") private String currency;
  @SerializedName("id") private String id;
  @SerializedName("entity") private String entity;
  @SerializedName("status") private String status;
  @SerializedName("attempts") private int attempts;
  private String razorpayKeyId;

  /**
   * Reads the four ints, then the five strings, then attempts, matching writeToParcel. notes is
   * not read, so it stays the empty map from its field initializer.
   */
  public RazorpayOrder(Parcel in) {
    orderRowId = in.readInt();
    amount = in.readInt();
    amountPaid = in.readInt();
    createdAt = in.readInt();
    amountDue = in.readInt();
    currency = in.readString();
    id = in.readString();
    entity = in.readString();
    status = in.readString();
    razorpayKeyId = in.readString();
    attempts = in.readInt();
  }

  @Override
  public int describeContents() {

    return 0;
  }

  public int getAmount() {

    return amount;
  }

  public int getAmountDue() {

    return amountDue;
  }

  public int getAmountPaid() {

    return amountPaid;
  }

  public int getAttempts() {

    return attempts;
  }

  public int getCreatedAt() {

    return createdAt;
  }

  public String getCurrency() {

    return currency;
  }

  public String getEntity() {

    return entity;
  }

  public String getId() {

    return id;
  }

  /**
   * Returns the live map rather than a copy, so callers that add or remove entries change this
   * order.
   */
  public HashMap<String, String> getNotes() {

    return notes;
  }

  public int getOrderRowId() {

    return orderRowId;
  }

  public String getRazorpayKeyId() {

    return razorpayKeyId;
  }

  public String getStatus() {

    return status;
  }

  public void setAmount(int amount) {

    this.amount = amount;
  }

  public void setAmountDue(int amountDue) {

    this.amountDue = amountDue;
  }

  public void setAmountPaid(int amountPaid) {

    this.amountPaid = amountPaid;
  }

  public void setAttempts(int attempts) {

    this.attempts = attempts;
  }

  public void setCreatedAt(int createdAt) {

    this.createdAt = createdAt;
  }

  public void setCurrency(String currency) {

    this.currency = currency;
  }

  public void setEntity(String entity) {

    this.entity = entity;
  }

  public void setId(String id) {

    this.id = id;
  }

  public void setNotes(HashMap<String, String> notes) {

    this.notes = notes;
  }

  public void setOrderRowId(int orderRowId) {

    this.orderRowId = orderRowId;
  }

  public void setRazorpayKeyId(String razorpayKeyId) {

    this.razorpayKeyId = razorpayKeyId;
  }

  public void setStatus(String status) {

    this.status = status;
  }

  @Override
  public String toString() {

    // Labels use the JSON key names rather than the Java field names; the exception is
    // razorpayKeyId, which has no SerializedName.
    return "RazorpayOrder{"
        + "order_row_id = '"
        + orderRowId
        + '\''
        + ",amount = '"
        + amount
        + '\''
        + ",amount_paid = '"
        + amountPaid
        + '\''
        + ",created_at = '"
        + createdAt
        + '\''
        + ",amount_due = '"
        + amountDue
        + '\''
        + ",currency = '"
        + currency
        + '\''
        + ",id = '"
        + id
        + '\''
        + ",entity = '"
        + entity
        + '\''
        + ",razorpayKeyId= '"
        + razorpayKeyId
        + '\''
        + ",status = '"
        + status
        + '\''
        + ",attempts = '"
        + attempts
        + '\''
        + "}";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    // Writes orderRowId first, then amount, although the fields are declared with amount first.
    // The Parcel constructor follows this write order, and that order is the one that must match.
    dest.writeInt(orderRowId);
    dest.writeInt(amount);
    dest.writeInt(amountPaid);
    dest.writeInt(createdAt);
    dest.writeInt(amountDue);
    dest.writeString(currency);
    dest.writeString(id);
    dest.writeString(entity);
    dest.writeString(status);
    dest.writeString(razorpayKeyId);
    dest.writeInt(attempts);
  }
}
