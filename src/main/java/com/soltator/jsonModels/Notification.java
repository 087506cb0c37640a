/*
 * Serializable notification setting: a type id, a group id and two delivery flags, one for email
 * and one for the device, each with a getter and a setter. The fields are private, so code outside
 * the class reads and writes them only through these accessors.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class Notification implements Serializable {
    private int typeId;
    private int groupId;
    private boolean deliverEmail;
    private boolean deliverDevice;

    public boolean isDeliverDevice() {
        return deliverDevice;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isDeliverEmail() {
        return deliverEmail;
    }

    public void setDeliverEmail(boolean deliverEmail) {
        this.deliverEmail = deliverEmail;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setDeliverDevice(boolean deliverDevice) {
        this.deliverDevice = deliverDevice;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
