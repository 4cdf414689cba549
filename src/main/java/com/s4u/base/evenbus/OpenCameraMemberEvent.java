/*
 * Holds a type code and a second integer, comeFromTYpe. The constructor sets both, and each can be
 * changed later through its setter.
 */
package com.s4u.base.evenbus;

public class OpenCameraMemberEvent {
    private int type;

    private int  comeFromTYpe;



    public int getComeFromTYpe() {
        return comeFromTYpe;
    }


    public void setComeFromTYpe(int comeFromTYpe) {
        this.comeFromTYpe = comeFromTYpe;
    }


    public OpenCameraMemberEvent(int type, int  comeFromTYpe) {
        this.type = type;
        this.comeFromTYpe = comeFromTYpe;
    }

    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }


}
