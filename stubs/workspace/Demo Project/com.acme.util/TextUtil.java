/**
 * Small helpers for text.
 */
public class TextUtil {
	public static final char PAD = ' ';

public static String padLeft(String text, int width) {
	StringBuffer result = new StringBuffer();
	for (int i = text.length(); i < width; i++)
		result.append(PAD);
	return result.append(text).toString();
}
}
