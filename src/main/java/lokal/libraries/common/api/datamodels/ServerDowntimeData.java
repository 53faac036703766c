/*
 * The backend's server-downtime notice: its type (0 none, 1 active), the message to show and when
 * the downtime ends.
 */
package lokal.libraries.common.api.datamodels;

import com.google.gson.annotations.SerializedName;

public class ServerDowntimeData {
    @SerializedName("type")
    private Integer type;

    @SerializedName("message")
    private Message message;

    @SerializedName("end_time")
    private String endTime;

    public Integer getType() {
        return type;
    }

    public Message getMessage() {
        return message;
    }

    public String getEndTime() {
        return endTime;
    }
}
