/*
 * Singleton holder returning the fixed label ADD_PROJECT through its one instance; the instance
 * initializer reassigns the same static value.
 */
package com.norvomex.constants;

public final class IvyConstants {
    private IvyConstants()
    {
    }
        private static String label="ADD_PROJECT";
        public final static IvyConstants instance = new
                IvyConstants();

        {
            label="ADD_PROJECT";
        }

        public String getLabel() {
            return label;
        }
}
