package in.wellenix.sellqwik.DTO;

/**
 * One product image: its media file name and its full URL.
 */
public class ImgDetails {

	public String file;
	public String url;
}
