/*
 * Declares an empty abstract base type with no members or behavior.
 */
package utility;

public abstract class BaseProgressHelper {

}
