/*
 * Returns the text for a key in the locale given by its name.
 */
package localization;

public interface StringResourceHandler {
    String getStringResource(String key, String localeName);
}
