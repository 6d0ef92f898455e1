package com.calvevia.reward.adapter;

import java.util.ArrayList;
import java.util.List;

public class SelectManager {
    /**
     * Each constant's name string equals its identifier, and convertToString returns that string.
     */
    public enum SelectTypes {
        COINS("COINS"), TEL("TEL"), CARD("CARD");

        public final String name;

        SelectTypes(String name) {
            this.name = name;
        }

        public String convertToString() {
            return name;
        }
    }

    public static class SelectInfo {
        public SelectTypes type;
        public int amount;
        public int iconRes = 0;
        public String title = "";
    }

    public interface ManagerAttachable {
        void attachManager(SelectManager manager);
    }

    //点击兑换时，通过manager分发给监听者。
    public interface ExchangeClickListener {
        void onClickExchange(SelectInfo info);
    }

    List<ManagerAttachable> attachables = new ArrayList<>();

    private ManagerAttachable attachedManager = null;

    public void setListener(ExchangeClickListener listener) {
        this.listener = listener;
    }

    private ExchangeClickListener listener = null;

    /**
     * An attachable already in the list (judged by equals) is ignored; otherwise it is given this
     * manager before being stored.
     */
    public void addAttachable(ManagerAttachable attachable) {
        if (attachables.contains(attachable)) {
            return;
        }
        attachable.attachManager(this);
        attachables.add(attachable);
    }

    /**
     * Does nothing until a listener is set; info may be null when the adapter has no current
     * selection.
     */
    public void dispatchExchange(SelectInfo info) {
        if (listener != null) {
            listener.onClickExchange(info);
        }
    }


}
