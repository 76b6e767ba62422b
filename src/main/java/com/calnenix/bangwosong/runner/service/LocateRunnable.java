/*
 * Posted by AutoLocationService; each call to locate posts it again, which keeps the 30-second
 * loop going.
 */
package com.calnenix.bangwosong.runner.service;

class LocateRunnable implements Runnable {

    final AutoLocationService service;

    LocateRunnable(AutoLocationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.locate();
    }
}
