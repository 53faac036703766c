/*
 * A page of banners for a screen position (its members come with the screens that read them).
 */
package lokal.libraries.common.api.datamodels.banner;

public class BannerResult {
}
