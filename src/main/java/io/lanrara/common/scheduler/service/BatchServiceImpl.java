/*
 * Transactional service over BatchDao for jobs, triggers, scheduler nodes and trigger history, run
 * under the rcmTransactionManager. Most methods pass straight through to the DAO;
 * getAllJobTriggers is the period query with no period. saveDefaultSchedulerNode registers the
 * running machine as a node for a site type. It creates the node when none of that name and site
 * type exists, and otherwise refreshes the host name, the start and check times and the active
 * flag.
 */
package io.lanrara.common.scheduler.service;

import io.lanrara.common.scheduler.dao.BatchDao;
import io.lanrara.common.scheduler.domain.JobInfo;
import io.lanrara.common.scheduler.domain.JobTrigger;
import io.lanrara.common.scheduler.domain.JobTriggerHistory;
import io.lanrara.common.scheduler.domain.SchedulerNode;
import io.lanrara.common.scheduler.domain.SchedulerNodeImpl;
import io.lanrara.common.util.IpAddressUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.LocalDateTime;
import java.util.List;

import org.dalnovan.common.site.service.type.SiteType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional("rcmTransactionManager")
public class BatchServiceImpl implements BatchService {

    @Autowired
    protected BatchDao batchDao;

    @Override
    public JobInfo findJobInfoByClassName(String className) {
        return batchDao.findJobInfoByClassName(className);
    }

    @Override
    public JobTrigger findJobTriggerById(Long id) {
        return batchDao.findJobTriggerById(id);
    }

    @Override
    public void saveJobTrigger(JobTrigger jobTrigger) {
        batchDao.saveJobTrigger(jobTrigger);
    }

    @Override
    public List<JobTrigger> getAllJobTriggers() {
        // no period: every trigger
        return batchDao.getJobTriggersByPeriod(null);
    }

    @Override
    public List<JobTrigger> getJobTriggersByPeriod(Integer schedulePeriod) {
        return batchDao.getJobTriggersByPeriod(schedulePeriod);
    }

    @Override
    public List<JobTrigger> getJobTriggersByJobInfo(JobInfo jobInfo) {
        return batchDao.getJobTriggersByJobInfo(jobInfo);
    }

    @Override
    public List<JobTrigger> getJobTriggersBySchedulerNode(SchedulerNode schedulerNode) {
        return batchDao.getJobTriggersBySchedulerNode(schedulerNode);
    }

    @Override
    public SchedulerNode findSchedulerNodeByName(String nodeName, SiteType siteType) {
        return batchDao.findSchedulerNodeByName(nodeName, siteType);
    }

    @Override
    public List<SchedulerNode> getAllSchedulerNode() {
        return batchDao.getAllSchedulerNode();
    }

    @Override
    public List<SchedulerNode> getSchedulerNodeByActive(Boolean active) {
        return batchDao.getSchedulerNodeByActive(active);
    }

    @Override
    public void saveSchedulerNode(SchedulerNode schedulerNode) {
        batchDao.saveSchedulerNode(schedulerNode);
    }

    /**
     * This node is named by its MAC address; it is marked active and started now.
     */
    @Override
    public void saveDefaultSchedulerNode(SiteType siteType) {
        // A node is identified by its MAC address plus its site type, so the same machine keeps
        // one row per site type across restarts.
        String name = IpAddressUtil.getMacAddress();
        SchedulerNode node = batchDao.findSchedulerNodeByName(name, siteType);
        // Name and site type are set only for a new node; an existing node keeps the values it
        // has.
        if (node == null) {
            node = new SchedulerNodeImpl();
            node.setName(name);
            node.setSiteType(siteType);
        }
        // One timestamp serves both dates, so a freshly started node has equal started and checked
        // dates.
        LocalDateTime now = LocalDateTime.now();
        node.setHostname(getHostname());
        node.setStartedDate(now);
        node.setCheckedDate(now);
        node.setActive(true);
        batchDao.saveSchedulerNode(node);
    }

    /**
     * Falls back to the host address from IpAddressUtil when the local host name cannot be
     * resolved.
     */
    protected String getHostname() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return IpAddressUtil.getHostAddress();
        }
    }

    @Override
    public void saveJobTriggerHistory(JobTriggerHistory jobTriggerHistory) {
        batchDao.saveJobTriggerHistory(jobTriggerHistory);
    }

    @Override
    public void removeJobTriggerHistoryByPeriod(Integer retentionLimitDays) {
        // The DAO unboxes this value into minusDays, so a null argument fails.
        batchDao.removeJobTriggerHistoryByPeriod(retentionLimitDays);
    }
}
