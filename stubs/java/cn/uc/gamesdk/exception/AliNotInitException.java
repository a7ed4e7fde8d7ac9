// Stand-in for the UC game SDK's exception: a call was made before a successful init.
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
