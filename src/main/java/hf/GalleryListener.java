package hf;

/**
 * Told by the gallery cache when its image cursor has finished loading.
 */
public interface GalleryListener {
}
