package lokal.libraries.common.api.datamodels.interfaces;

/**
 * An item of a mixed feed list: its adapter delegates pick the view by type and objectType.
 */
public interface AdListable {

    int getId();

    int getType();

    String getTitle();

    String getCreatedOn();

    String getUpdatedOn();

    int getObjectType();
}
