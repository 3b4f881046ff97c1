// Stand-in for the carrier billing SDK's exit listener (not served by any registry).
package com.example.pdemo;

public interface FiveNetExitListener {
    interface MiguExitListener {
        void onConfirmExit();

        void onCancelExit();
    }
}
