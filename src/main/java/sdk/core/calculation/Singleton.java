/*
 * Lazily creates one shared instance with double-checked locking. The class holds no state, and
 * its public field can also be assigned directly.
 */
package sdk.core.calculation;

public class Singleton {


    public static Singleton instance;

    public static Singleton getInstance(){
        if (instance == null){
            synchronized (Singleton.class){
                if (instance == null){
                    instance = new Singleton();
                }
            }
        }
        return instance;
    }
}
