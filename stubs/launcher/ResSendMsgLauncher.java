/*
 * Plays the host platform's part: opens the send-message form with the receiver field and the OK
 * button, hands in queryParams, binds ResSendMsgFormPlugin, calls registerListener, picks the
 * receivers through the receiver field and clicks OK (beforeClick, then click unless cancelled).
 * Arguments: current user id, receiver user ids comma-separated ("" or "," for none), and
 * optionally a JSON file with the queryParams.
 */
package launcher;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.FormView;
import kd.bos.form.control.Button;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.mmc.pom.formplugin.resready.ResSendMsgFormPlugin;

public class ResSendMsgLauncher {

    public static void main(String[] args) throws Exception {
        List<Long> receiverIds = new ArrayList<>();
        for (String id : (args.length > 1 ? args[1] : "").split(",")) {
            if (!id.trim().isEmpty()) {
                receiverIds.add(Long.valueOf(id.trim()));
            }
        }
        Map<String, Object> queryParams = args.length > 2
                ? JSON.parseObject(new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8))
                : null;
        send(openForm(), new ResSendMsgFormPlugin(), Long.parseLong(args[0]), receiverIds, queryParams);
        if (MessageCenterServiceHelper.getSentMessages().isEmpty()) {
            System.out.println("nothing sent");
        }
    }

    /** Lays out the send-message form: the receiver field and the OK button. */
    public static FormView openForm() {
        FormView view = new FormView();
        view.addControl(new BasedataEdit("receiver", view.getModel()));
        view.addControl(new Button("btnok"));
        return view;
    }

    /** Binds the plug-in to the form, picks the receivers and clicks OK, as the host does. */
    public static FormView send(FormView view, AbstractFormPlugin plugin, long currentUserId,
            List<Long> receiverIds, Map<String, Object> queryParams) {
        RequestContext.get().setCurrUserId(currentUserId);
        view.getFormShowParameter().setCustomParam("queryParams", queryParams);
        plugin.setView(view);
        plugin.registerListener(new EventObject(view));

        BasedataEdit receiver = view.getControl("receiver");
        if (receiver != null) {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            for (Long id : receiverIds) {
                DynamicObject row = new DynamicObject(null);
                row.set("FBasedataId", new DynamicObject(id));
                rows.add(row);
            }
            receiver.select(rows);
        }

        Button btnOk = view.getControl("btnok");
        if (plugin.getClickListenerKeys().contains(btnOk.getKey())) {
            BeforeClickEvent beforeClick = new BeforeClickEvent(btnOk);
            plugin.beforeClick(beforeClick);
            if (!beforeClick.isCancel()) {
                plugin.click(new EventObject(btnOk));
            }
        }
        return view;
    }
}
