/*
 * Lets the user send a resource readiness alert to chosen users through the platform message
 * center, with a link back to the pom_resready report. Pressing the OK button first goes through
 * beforeClick, which checks that receivers are selected and that the message text is under 500
 * characters. If that check does not cancel the event, click builds and sends the message. Both
 * steps call dealContentAndUrl, which reads the "queryParams" custom parameter passed when the
 * form is shown. From it, the method builds a readable summary of the report filters and a report
 * URL that repeats those filters as query parameters. The two steps share no fields; each reads
 * the form model and the show parameters again.
 */
package kd.mmc.pom.formplugin.resready;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.control.Button;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.url.UrlService;
import kd.bos.workflow.engine.msg.info.MessageInfo;

/**
 * @Package: kd.mmc.pom.formplugin.resready
 * @ClassName: ResSendMsgFormPlugin
 * @Description: 资源就绪分析 消息提醒
 */
public class ResSendMsgFormPlugin extends AbstractFormPlugin implements BeforeF7SelectListener {

    /**
     * Key of the multi-select basedata field that holds the receivers. It is used to hook the F7
     * listener and to read the selected rows in both validation and sending.
     */
    private static final String RECEIVER = "receiver";

    @Override
    public void registerListener(EventObject e) {
        // Registering btnok sends its clicks to both beforeClick and click. Because beforeClick
        // can cancel the event, click only runs after validation passes.
        this.addClickListeners("btnok");

        // The field may not be on the form, so the null check guards the listener hookup; the
        // listener is this plugin's own beforeF7Select.
        BasedataEdit receiverEdit = this.getView().getControl(RECEIVER);
        if(receiverEdit != null){
            receiverEdit.addBeforeF7SelectListener(this);
        }
    }

    @Override
    public void beforeClick(BeforeClickEvent evt) {
        super.beforeClick(evt);
        // The cast assumes the click source is a Button; btnok is the only control registered for
        // clicks here.
        Button btOK = (Button) evt.getSource();
        if ("btnok".equals(btOK.getKey())) {
            // 校验接收人是否录入
            DynamicObjectCollection receiver = (DynamicObjectCollection)this.getModel().getValue(RECEIVER);
            // A null value and an empty collection both block sending.
            if(receiver == null || receiver.size() <= 0){
                this.getView().showTipNotification(
                        ResManager.loadKDString(
                                "请先选择人员以确定消息接收人。",
                                "ResSendMsgFormPlugin_0",
                                "mmc-pom-formplugin",
                                new Object[0]));
                // Cancelling the event keeps click from running, so no message goes out.
                evt.setCancel(true);
                return;
            }
            // 校验消息查询条件是否超过500字符,如果超过则提示
            Map<String, String> msgContent = this.dealContentAndUrl();
            // The summary is rebuilt here from the show parameters, and click rebuilds it again
            // the same way. Both therefore see the same text while the parameters are unchanged.
            if (msgContent != null) {
                String queryFilter = msgContent.get("MessageContent");

                // Text of 500 characters or more is refused. For example, a 499-character summary
                // passes and a 500-character one cancels the send. The summary grows with every
                // number chosen in the list filters.
                if (queryFilter != null && queryFilter.length() >= 500) {
                    this.getView().showTipNotification(
                            ResManager.loadKDString(
                                    "消息发送失败，消息内容长度超过500，请简化查询条件后重新操作。",
                                    "ResSendMsgFormPlugin_29",
                                    "mmc-pom-formplugin",
                                    new Object[0]));
                    evt.setCancel(true);
                    return;
                }
            }
        }
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        // Same key check as in beforeClick; reaching this point means beforeClick did not cancel
        // the event.
        Control ctr = (Control) evt.getSource();
        if ("btnok".equals(ctr.getKey())) {
            // Built again rather than reused, because the plugin keeps no field holding the result
            // from beforeClick.
            Map<String, String> msgContent = this.dealContentAndUrl();
            if (msgContent != null) {
                String queryFilter = msgContent.get("MessageContent");
                String queryURL = msgContent.get("ContentUrl");
                MessageInfo message = new MessageInfo();

                ILocaleString title = new LocaleString();

                // The English title is a fixed literal, while both Chinese titles are loaded from
                // the resource bundle.
                title.setLocaleValue_en("Resource readiness alert");
                title.setLocaleValue_zh_CN(ResManager.loadKDString("资源就绪准备提醒", "ResSendMsgFormPlugin_26", "mmc-pom-formplugin", new Object[0]));
                title.setLocaleValue_zh_TW(ResManager.loadKDString("資源就緒準備提醒", "ResSendMsgFormPlugin_27", "mmc-pom-formplugin", new Object[0]));
                message.setMessageTitle(title);
                ILocaleString content = new LocaleString();
                // Only the simplified Chinese content carries the filter summary; the English and
                // traditional Chinese values are set to empty strings.
                content.setLocaleValue_en("");
                // A null, empty or blank summary becomes an empty string, so the content never
                // holds null.
                if (queryFilter != null && queryFilter.length() > 0 && !StringUtils.isBlank(queryFilter))
                    content.setLocaleValue_zh_CN(queryFilter);
                else
                    content.setLocaleValue_zh_CN("");
                content.setLocaleValue_zh_TW("");
                message.setMessageContent(content);
                ILocaleString tag = new LocaleString();
                // The tag text comes from the resource bundle and is set through setLocaleValue
                // rather than per language.
                tag.setLocaleValue(ResManager.loadKDString("紧急", "ResSendMsgFormPlugin_28", "mmc-pom-formplugin", new Object[0]));
                message.setMessageTag(tag);
                ArrayList<Long> receivers = new ArrayList<>();
                // 消息接收人
                DynamicObjectCollection receiver = (DynamicObjectCollection)this.getModel().getValue(RECEIVER);
                for(int i = 0; i < receiver.size(); ++i){
                    DynamicObject receiverObj = receiver.get(i);
                    // Each row of a multi-basedata field wraps the selected user under
                    // FBasedataId. The user's primary key is cast to Long, which assumes the key
                    // is stored as a long.
                    DynamicObject receiverDyObj = receiverObj.getDynamicObject("FBasedataId");
                    receivers.add((Long)receiverDyObj.getPkValue());
                }
                message.setUserIds(receivers);
                // 根据登录人ID字段，添加发件人信息
                message.setSenderId(RequestContext.get().getCurrUserId());
                message.setType("message");
                // The entity number ties the message to pom_resready, the same form that the
                // content URL opens.
                message.setEntityNumber("pom_resready");

                // The link is attached only when it is non-blank. Since dealContentAndUrl always
                // writes the base report path, a link is normally present.
                if(queryURL != null && queryURL.length() > 0 && !StringUtils.isBlank(queryURL))
                    message.setContentUrl(queryURL);
                // Hands the message to the message center service, which delivers it to the user
                // ids collected in receivers.
                MessageCenterServiceHelper.sendMessage(message);
            }
        }
    }

    /**
     * Returns a map with the keys MessageContent and ContentUrl. Each filter found in queryParams
     * adds a "label: values" segment to the text in a fixed order, and the matching ids or raw
     * values are added to the URL afterwards in a second fixed order.
     */
    private Map<String, String> dealContentAndUrl() {
        // Both keys are put up front with null values, so callers can read them without checking
        // whether the key exists.
        Map<String, String> msgContent = new HashMap<>(16);
        msgContent.put("MessageContent", null);
        msgContent.put("ContentUrl", null);
        // If the opener passed no "queryParams", only the base URL is produced and MessageContent
        // stays null.
        Map queryParams = (Map)this.getView().getFormShowParameter().getCustomParam("queryParams");
        StringBuilder queryFilter = new StringBuilder();
        StringBuilder queryURL = new StringBuilder();

        // The base link is the domain context URL plus index.html with formId pom_resready, type
        // report and param1 set to FromMsgCenter. Filter parameters are appended after it.
        queryURL.append(UrlService.getDomainContextUrl());
        queryURL.append("/index.html?formId=pom_resready&type=report");
        queryURL.append("&param1=FromMsgCenter");
        if (queryParams != null) {
            // Each list filter is a JSON array of rows, and each row has an fbasedataid object
            // with "number" and "id". Numbers go into the text and ids go into the URL.
            JSONArray projectJSONArr = (JSONArray)queryParams.get("projectfilter");
            StringBuilder projectIds = new StringBuilder();
            if (projectJSONArr != null && projectJSONArr.size() > 0) {
                // The project segment comes first, so its label has no leading "; " separator.
                queryFilter.append(ResManager.loadKDString("项目: ", "ResSendMsgFormPlugin_1", "mmc-pom-formplugin", new Object[0]));
                for(int i = 0; i < projectJSONArr.size(); ++i) {
                    JSONObject projectJSON = (JSONObject)projectJSONArr.get(i);
                    if (projectJSON != null && projectJSON.get("fbasedataid") != null) {
                        JSONObject basedataid = (JSONObject)(projectJSON.get("fbasedataid"));
                        if (basedataid != null && basedataid.get("number") != null){
                            String projectNumber = basedataid.getString("number");
                            // A comma is added only after entries that are not at the last index.
                            // For example, numbers P1 and P2 at indexes 0 and 1 give "P1,P2", and
                            // ids 11 and 22 give "11,22". Rows with no fbasedataid or no number
                            // are skipped entirely.
                            if (i == projectJSONArr.size() - 1){
                                queryFilter.append(projectNumber);
                                projectIds.append(basedataid.getLong("id"));
                            } else{
                                queryFilter.append(projectNumber).append(",");
                                projectIds.append(basedataid.getLong("id")).append(",");
                            }
                        }
                    }
                }
            }
            // Customers use the same row shape as projects; their ids later become the customerIds
            // URL parameter.
            JSONArray customerJSONArr = (JSONArray)queryParams.get("customerfilters");
            StringBuilder customerIds = new StringBuilder();
            if (customerJSONArr != null && customerJSONArr.size() > 0) {
                queryFilter.append(ResManager.loadKDString(";  客户: ", "ResSendMsgFormPlugin_35", "mmc-pom-formplugin", new Object[0]));
                for(int i = 0; i < customerJSONArr.size(); ++i) {
                    JSONObject customerJSON = (JSONObject)customerJSONArr.get(i);
                    if (customerJSON != null && customerJSON.get("fbasedataid") != null) {
                        JSONObject basedataid = (JSONObject)(customerJSON.get("fbasedataid"));
                        if (basedataid != null && basedataid.get("number") != null){
                            String customerNumber = basedataid.getString("number");
                            if (i == customerJSONArr.size() - 1){
                                queryFilter.append(customerNumber);
                                customerIds.append(basedataid.getLong("id"));
                            } else{
                                queryFilter.append(customerNumber).append(",");
                                customerIds.append(basedataid.getLong("id")).append(",");
                            }
                        }
                    }
                }
            }
            // Work order numbers arrive as one string. Semicolons are changed to commas so the
            // text and the URL use the same separator; for example "W1;W2" becomes "W1,W2".
            String mroOrderNo = (String)queryParams.get("mroorderfilter");
            if (mroOrderNo != null && !StringUtils.isBlank(mroOrderNo)) {
                queryFilter.append(ResManager.loadKDString("; 检修工单:  ", "ResSendMsgFormPlugin_2", "mmc-pom-formplugin", new Object[0]));
                mroOrderNo = mroOrderNo.replaceAll(";", ",");
                queryFilter.append(mroOrderNo);
            }
            // Project tasks follow the same row shape; their ids feed projectTaskIds.
            JSONArray projecttaskJSONArr = (JSONArray)queryParams.get("projecttaskfilter");
            StringBuilder projectTaskIds = new StringBuilder();
            if (projecttaskJSONArr != null && projecttaskJSONArr.size() > 0) {
                queryFilter.append(ResManager.loadKDString("; 项目任务: ", "ResSendMsgFormPlugin_3", "mmc-pom-formplugin", new Object[0]));
                for(int i = 0; i < projecttaskJSONArr.size(); ++i) {
                    JSONObject projecttaskJSON = (JSONObject)projecttaskJSONArr.get(i);
                    if (projecttaskJSON != null && projecttaskJSON.get("fbasedataid") != null) {
                        JSONObject basedataid = (JSONObject)(projecttaskJSON.get("fbasedataid"));
                        if (basedataid != null && basedataid.get("number") != null){
                            String projecttaskNumber = basedataid.getString("number");
                            if (i == projecttaskJSONArr.size() - 1){
                                queryFilter.append(projecttaskNumber);
                                projectTaskIds.append(basedataid.getLong("id"));
                            } else{
                                queryFilter.append(projecttaskNumber).append(",");
                                projectTaskIds.append(basedataid.getLong("id")).append(",");
                            }
                        }
                    }
                }
            }
            // Operation groups follow the same row shape; their ids feed progroupIds.
            JSONArray progroupJSONArr = (JSONArray)queryParams.get("progroupfilter");
            StringBuilder progroupIds = new StringBuilder();
            if (progroupJSONArr != null && progroupJSONArr.size() > 0) {
                queryFilter.append(ResManager.loadKDString("; 工序组: ", "ResSendMsgFormPlugin_4", "mmc-pom-formplugin", new Object[0]));
                for(int i = 0; i < progroupJSONArr.size(); ++i) {
                    JSONObject progroupJSON = (JSONObject)progroupJSONArr.get(i);
                    if (progroupJSON != null && progroupJSON.get("fbasedataid") != null) {
                        JSONObject basedataid = (JSONObject)(progroupJSON.get("fbasedataid"));
                        if (basedataid != null && basedataid.get("number") != null){
                            String progroupNumber = basedataid.getString("number");
                            if (i == progroupJSONArr.size() - 1){
                                queryFilter.append(progroupNumber);
                                progroupIds.append(basedataid.getLong("id"));
                            }
                            else{
                                queryFilter.append(progroupNumber).append(",");
                                progroupIds.append(basedataid.getLong("id")).append(",");
                            }
                        }
                    }
                }
            }
            // Industries follow the same row shape; their ids feed professionaIds.
            JSONArray professionaJSONArr = (JSONArray)queryParams.get("professionafilter");
            StringBuilder professionaIds = new StringBuilder();
            if (professionaJSONArr != null && professionaJSONArr.size() > 0) {
                queryFilter.append(ResManager.loadKDString("; 行业: ", "ResSendMsgFormPlugin_30", "mmc-pom-formplugin", new Object[0]));
                for(int i = 0; i < professionaJSONArr.size(); ++i) {
                    JSONObject professionaJSON = (JSONObject)professionaJSONArr.get(i);
                    if (professionaJSON != null && professionaJSON.get("fbasedataid") != null) {
                        JSONObject basedataid = (JSONObject)(professionaJSON.get("fbasedataid"));
                        if (basedataid != null && basedataid.get("number") != null){
                            String professionaNumber = basedataid.getString("number");
                            if (i == professionaJSONArr.size() - 1){
                                queryFilter.append(professionaNumber);
                                professionaIds.append(basedataid.getLong("id"));
                            }
                            else{
                                queryFilter.append(professionaNumber).append(",");
                                professionaIds.append(basedataid.getLong("id")).append(",");
                            }
                        }
                    }
                }
            }
            // Work areas follow the same row shape; their ids feed areaIds.
            JSONArray areaJSONArr = (JSONArray)queryParams.get("areafilters");
            StringBuilder areaIds = new StringBuilder();
            if (areaJSONArr != null && areaJSONArr.size() > 0) {
                queryFilter.append(ResManager.loadKDString("; 工作区域: ", "ResSendMsgFormPlugin_31", "mmc-pom-formplugin", new Object[0]));
                for(int i = 0; i < areaJSONArr.size(); ++i) {
                    JSONObject areaJSON = (JSONObject)areaJSONArr.get(i);
                    if (areaJSON != null && areaJSON.get("fbasedataid") != null) {
                        JSONObject areaid = (JSONObject)(areaJSON.get("fbasedataid"));
                        if (areaid != null && areaid.get("number") != null){
                            String areaNumber = areaid.getString("number");
                            if (i == areaJSONArr.size() - 1){
                                queryFilter.append(areaNumber);
                                areaIds.append(areaid.getLong("id"));
                            }
                            else{
                                queryFilter.append(areaNumber).append(",");
                                areaIds.append(areaid.getLong("id")).append(",");
                            }
                        }
                    }
                }
            }
            // Functional locations follow the same row shape; their ids feed funIds.
            JSONArray funJSONArr = (JSONArray)queryParams.get("funclocationfilters");
            StringBuilder funIds = new StringBuilder();
            if (funJSONArr != null && funJSONArr.size() > 0) {
                queryFilter.append(ResManager.loadKDString("; 功能位置: ", "ResSendMsgFormPlugin_32", "mmc-pom-formplugin", new Object[0]));
                for(int i = 0; i < funJSONArr.size(); ++i) {
                    JSONObject funJSON = (JSONObject)funJSONArr.get(i);
                    if (funJSON != null && funJSON.get("fbasedataid") != null) {
                        JSONObject funid = (JSONObject)(funJSON.get("fbasedataid"));
                        if (funid != null && funid.get("number") != null){
                            String funNumber = funid.getString("number");
                            if (i == funJSONArr.size() - 1){
                                queryFilter.append(funNumber);
                                funIds.append(funid.getLong("id"));
                            }
                            else{
                                queryFilter.append(funNumber).append(",");
                                funIds.append(funid.getLong("id")).append(",");
                            }
                        }
                    }
                }
            }
            // Chapter numbers follow the same row shape; their ids feed atachIds.
            JSONArray atachJSONArr = (JSONArray)queryParams.get("atachapternofilters");
            StringBuilder atachIds = new StringBuilder();
            if (atachJSONArr != null && atachJSONArr.size() > 0) {
                queryFilter.append(ResManager.loadKDString("; 章节号: ", "ResSendMsgFormPlugin_33", "mmc-pom-formplugin", new Object[0]));
                for(int i = 0; i < atachJSONArr.size(); ++i) {
                    JSONObject atachJSON = (JSONObject)atachJSONArr.get(i);
                    if (atachJSON != null && atachJSON.get("fbasedataid") != null) {
                        JSONObject atachid = (JSONObject)(atachJSON.get("fbasedataid"));
                        if (atachid != null && atachid.get("number") != null){
                            String atachNumber = atachid.getString("number");
                            if (i == atachJSONArr.size() - 1){
                                queryFilter.append(atachNumber);
                                atachIds.append(atachid.getLong("id"));
                            }
                            else{
                                queryFilter.append(atachNumber).append(",");
                                atachIds.append(atachid.getLong("id")).append(",");
                            }
                        }
                    }
                }
            }
            // Read through toString, so the remark can be stored as any object type, not only a
            // String.
            String remarksfilterStr = queryParams.get("remarkfilters") == null ? null
                    : queryParams.get("remarkfilters").toString();
            if (remarksfilterStr != null && !StringUtils.isBlank(remarksfilterStr))
                queryFilter.append(ResManager.loadKDString("; 备注: ", "ResSendMsgFormPlugin_34", "mmc-pom-formplugin", new Object[0])).append(remarksfilterStr);
            // 0 maps to the "no" label and 1 to the "yes" label; any other number appends a single
            // space after the label.
            Integer majorsignfilter = (Integer)queryParams.get("majorsignfilter");
            if(majorsignfilter != null){
                queryFilter.append(ResManager.loadKDString("; 重要工作标记: ", "ResSendMsgFormPlugin_36", "mmc-pom-formplugin", new Object[0]));
                switch(majorsignfilter){
                    case 0:queryFilter.append(ResManager.loadKDString("否", "ResSendMsgFormPlugin_37", "mmc-pom-formplugin", new Object[0]));break;
                    case 1:queryFilter.append(ResManager.loadKDString("是", "ResSendMsgFormPlugin_38", "mmc-pom-formplugin", new Object[0]));break;
                    default:queryFilter.append(" ");break;
                }
            }
            String restypefilterStr = (String)queryParams.get("restypefilter");
            if (restypefilterStr != null && !StringUtils.isBlank(restypefilterStr)) {
                queryFilter.append(ResManager.loadKDString("; 资源类型: ", "ResSendMsgFormPlugin_6", "mmc-pom-formplugin", new Object[0]));
                // The value is a comma list, and the loop starts at index 1, so element 0 is never
                // shown. For example, ",0,2" splits into "", "0" and "2", which render as the
                // material and equipment labels. Each label ends with its own comma.
                String[] restypefilters = restypefilterStr.split(",");
                int restypeStart = queryFilter.length();
                for(int i = 1; i < restypefilters.length; ++i){
                    String restypefilter = restypefilters[i];
                    switch(restypefilter){
                        case "0":queryFilter.append(ResManager.loadKDString("物料,", "ResSendMsgFormPlugin_7", "mmc-pom-formplugin", new Object[0]));break;
                        case "1":queryFilter.append(ResManager.loadKDString("工具,", "ResSendMsgFormPlugin_8", "mmc-pom-formplugin", new Object[0]));break;
                        case "2":queryFilter.append(ResManager.loadKDString("设备,", "ResSendMsgFormPlugin_9", "mmc-pom-formplugin", new Object[0]));break;
                        case "3":queryFilter.append(ResManager.loadKDString("工卡,", "ResSendMsgFormPlugin_10", "mmc-pom-formplugin", new Object[0]));break;
                        case "4":queryFilter.append(ResManager.loadKDString("文件,", "ResSendMsgFormPlugin_11", "mmc-pom-formplugin", new Object[0]));break;
                        case "5":queryFilter.append(ResManager.loadKDString("技术支持,", "ResSendMsgFormPlugin_12", "mmc-pom-formplugin", new Object[0]));break;
                        default:queryFilter.append(" ");break;
                    }
                }
                // Deletes the last comma when it belongs to this segment, which is the one ending
                // the final label. For the ",0,2" example this leaves "物料,设备".
                if (queryFilter.lastIndexOf(",") >= restypeStart)
                    queryFilter.deleteCharAt(queryFilter.lastIndexOf(","));
            }
            // 0 maps to the plan label and 1 to the execution label; any other number appends a
            // space.
            Integer businessanglefilter = (Integer)queryParams.get("businessanglefilter");
            if(businessanglefilter != null){
                queryFilter.append(ResManager.loadKDString("; 业务视角: ", "ResSendMsgFormPlugin_13", "mmc-pom-formplugin", new Object[0]));
                switch(businessanglefilter){
                    case 0:queryFilter.append(ResManager.loadKDString("计划", "ResSendMsgFormPlugin_14", "mmc-pom-formplugin", new Object[0]));break;
                    case 1:queryFilter.append(ResManager.loadKDString("执行", "ResSendMsgFormPlugin_15", "mmc-pom-formplugin", new Object[0]));break;
                    default:queryFilter.append(" ");break;
                }
            }
            // Readiness for work orders uses codes A to D. It follows the same scheme as the
            // resource type filter: the loop starts at index 1, each label carries a trailing
            // comma, and the final comma is deleted.
            String readymroorderfilterStr = (String)queryParams.get("readymroorderfilter");
            if (readymroorderfilterStr != null && !StringUtils.isBlank(readymroorderfilterStr)) {
                queryFilter.append(ResManager.loadKDString("; 就绪状态-检修工单: ", "ResSendMsgFormPlugin_16", "mmc-pom-formplugin", new Object[0]));
                String[] readymroorderfilters = readymroorderfilterStr.split(",");
                int readymroorderStart = queryFilter.length();
                for(int i = 1; i < readymroorderfilters.length; ++i){
                    String readymroorderfilter = readymroorderfilters[i];
                    switch(readymroorderfilter){
                        case "A":queryFilter.append(ResManager.loadKDString("未就绪,", "ResSendMsgFormPlugin_17", "mmc-pom-formplugin", new Object[0]));break;
                        case "B":queryFilter.append(ResManager.loadKDString("预计就绪,", "ResSendMsgFormPlugin_18", "mmc-pom-formplugin", new Object[0]));break;
                        case "C":queryFilter.append(ResManager.loadKDString("实际就绪,", "ResSendMsgFormPlugin_19", "mmc-pom-formplugin", new Object[0]));break;
                        case "D":queryFilter.append(ResManager.loadKDString("未提出需求,", "ResSendMsgFormPlugin_20", "mmc-pom-formplugin", new Object[0]));break;
                        default:queryFilter.append(" ");break;
                    }
                }
                if (queryFilter.lastIndexOf(",") >= readymroorderStart)
                    queryFilter.deleteCharAt(queryFilter.lastIndexOf(","));
            }
            // Project task readiness reuses the same A to D labels and resource keys as the work
            // order readiness filter.
            String readyprotaskfilterStr = (String)queryParams.get("readyprotaskfilter");
            if (readyprotaskfilterStr != null && !StringUtils.isBlank(readyprotaskfilterStr)) {
                queryFilter.append(ResManager.loadKDString("; 就绪状态-项目任务: ", "ResSendMsgFormPlugin_21", "mmc-pom-formplugin", new Object[0]));
                String[] readyprotaskfilters = readyprotaskfilterStr.split(",");
                int readyprotaskStart = queryFilter.length();
                for(int i = 1; i < readyprotaskfilters.length; ++i){
                    String readyprotaskfilter = readyprotaskfilters[i];
                    switch(readyprotaskfilter){
                        case "A":queryFilter.append(ResManager.loadKDString("未就绪,", "ResSendMsgFormPlugin_17", "mmc-pom-formplugin", new Object[0]));break;
                        case "B":queryFilter.append(ResManager.loadKDString("预计就绪,", "ResSendMsgFormPlugin_18", "mmc-pom-formplugin", new Object[0]));break;
                        case "C":queryFilter.append(ResManager.loadKDString("实际就绪,", "ResSendMsgFormPlugin_19", "mmc-pom-formplugin", new Object[0]));break;
                        case "D":queryFilter.append(ResManager.loadKDString("未提出需求,", "ResSendMsgFormPlugin_20", "mmc-pom-formplugin", new Object[0]));break;
                        default:queryFilter.append(" ");break;
                    }
                }
                if (queryFilter.lastIndexOf(",") >= readyprotaskStart)
                    queryFilter.deleteCharAt(queryFilter.lastIndexOf(","));
            }
            // "0" shows the by-work-order view and "1" the by-project-task view; any other value
            // leaves only the label.
            String orderOrProject = (String)queryParams.get("orderOrProject");
            if(orderOrProject != null){
                queryFilter.append(ResManager.loadKDString("; 查看维度: ", "ResSendMsgFormPlugin_22", "mmc-pom-formplugin", new Object[0]));
                if("0".equals(orderOrProject))
                    queryFilter.append(ResManager.loadKDString("按检修工单 ", "ResSendMsgFormPlugin_23", "mmc-pom-formplugin", new Object[0]));
                else if("1".equals(orderOrProject))
                    queryFilter.append(ResManager.loadKDString("按项目任务 ", "ResSendMsgFormPlugin_24", "mmc-pom-formplugin", new Object[0]));
            }
            // The closing sentence is always appended when queryParams exist, so in that case
            // MessageContent is never null.
            queryFilter.append(ResManager.loadKDString("; 资源就绪准备,请处理。", "ResSendMsgFormPlugin_25", "mmc-pom-formplugin", new Object[0]));
            // URL parameters are appended in a fixed order: customers, projects, work orders,
            // tasks, groups, industries, areas, locations, chapters, then the scalar filters.
            if (customerIds != null && customerIds.length() > 0 && !StringUtils.isBlank(customerIds)){
                queryURL.append("&customerIds=");
                queryURL.append(customerIds);
            }
            if (projectIds != null && projectIds.length() > 0 && !StringUtils.isBlank(projectIds)){
                queryURL.append("&projectIds=");
                queryURL.append(projectIds);
            }
            // mroorderIds carries the URL-encoded work order number text, not database ids.
            if (mroOrderNo != null && mroOrderNo.length() > 0 && !StringUtils.isBlank(mroOrderNo)){
                queryURL.append("&mroorderIds=");
                queryURL.append(this.encodeUrlValue(mroOrderNo));
            }
            if (projectTaskIds != null && projectTaskIds.length() > 0 && !StringUtils.isBlank(projectTaskIds)){
                queryURL.append("&projectTaskIds=");
                queryURL.append(projectTaskIds);
            }
            if (progroupIds != null && progroupIds.length() > 0 && !StringUtils.isBlank(progroupIds)){
                queryURL.append("&progroupIds=");
                queryURL.append(progroupIds);
            }
            if (professionaIds != null && professionaIds.length() > 0 && !StringUtils.isBlank(professionaIds)){
                queryURL.append("&professionaIds=");
                queryURL.append(professionaIds);
            }
            if (areaIds != null && areaIds.length() > 0 && !StringUtils.isBlank(areaIds)){
                queryURL.append("&areaIds=");
                queryURL.append(areaIds);
            }
            if (funIds != null && funIds.length() > 0 && !StringUtils.isBlank(funIds)){
                queryURL.append("&funIds=");
                queryURL.append(funIds);
            }
            if (atachIds != null && atachIds.length() > 0 && !StringUtils.isBlank(atachIds)){
                queryURL.append("&atachIds=");
                queryURL.append(atachIds);
            }
            // The remark text goes into the URL encoded, under the key remak.
            if (remarksfilterStr != null && remarksfilterStr.length() > 0 && !StringUtils.isBlank(remarksfilterStr)){
                queryURL.append("&remak=");
                queryURL.append(this.encodeUrlValue(remarksfilterStr));
            }
            // The remaining scalar filters use the short keys maj, restypefilter, reo, ret and
            // bus, and pass their raw values. This includes the element at index 0 that the text
            // summary skips.
            if (majorsignfilter != null){
                queryURL.append("&maj=");
                queryURL.append(majorsignfilter);
            }
            // Only null is checked here, so an empty or blank string still adds the parameter with
            // an empty value.
            if (restypefilterStr != null){
                queryURL.append("&restypefilter=");
                queryURL.append(restypefilterStr);
            }
            if (readymroorderfilterStr != null){
                queryURL.append("&reo=");
                queryURL.append(readymroorderfilterStr);
            }
            if (readyprotaskfilterStr != null){
                queryURL.append("&ret=");
                queryURL.append(readyprotaskfilterStr);
            }
            if (businessanglefilter != null){
                queryURL.append("&bus=");
                queryURL.append(businessanglefilter);
            }
            // Unlike the filters just above, orderOrProject is added only when it is non-blank.
            if (orderOrProject != null && orderOrProject.length() > 0 && !StringUtils.isBlank(orderOrProject)){
                queryURL.append("&orderOrProject=");
                queryURL.append(orderOrProject);
            }
        }
        // The content stays null only when queryParams was absent, because nothing is appended to
        // the text in that case.
        if (queryFilter != null && queryFilter.length() > 0)
            msgContent.put("MessageContent", queryFilter.toString());
        // The URL always has a value, because the base path is appended no matter what.
        if (queryURL != null && queryURL.length() > 0)
            msgContent.put("ContentUrl", queryURL.toString());
        return msgContent;
    }

    /**
     * URL-encodes a free-text filter value so that it stays one query parameter value.
     */
    private String encodeUrlValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registered on the receiver field in registerListener. It leaves the F7 selection list as the
     * platform provides it.
     */
    @Override
    public void beforeF7Select(BeforeF7SelectEvent e) {

    }
}
