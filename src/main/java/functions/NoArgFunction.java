/*
 * A function object that takes no arguments and returns an Object.
 */
package functions;

public interface NoArgFunction {
    Object invoke();
}
