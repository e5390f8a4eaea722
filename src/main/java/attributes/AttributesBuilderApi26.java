/*
 * Declares an empty final class with no members or behaviour.
 */
package attributes;

public final class AttributesBuilderApi26 {
}
